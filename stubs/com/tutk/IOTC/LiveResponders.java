package com.tutk.IOTC;

/**
 * Part of the camera stand-in (see {@link CameraDevice}): the live view's commands. The camera
 * keeps the last of each as it received it (read back with {@link CameraDevice#value}): the stream
 * type (512), the PTZ command (4097) and the log level (65615).
 */
final class LiveResponders {

    private LiveResponders() {
    }

    static void install() {
        for (int type : new int[] {512, 4097, 65615}) {
            CameraDevice.respond(type, (camera, session, request) -> {
                camera.store(type, request);
                return Packet.intToByteArray_Little(0);
            });
        }
    }
}
