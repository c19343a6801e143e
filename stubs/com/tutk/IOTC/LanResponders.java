package com.tutk.IOTC;

/**
 * Part of the camera stand-in (see {@link CameraDevice}): what the camera answers the LAN live
 * screens. Their phone-time sync (10363) is kept and answered with {int 0}; the camera then reports
 * its motion detection (807: {int channel, int enable, int sensitivity}), which those screens
 * answer by asking for the detection area (getROI_Mdt_parm).
 */
final class LanResponders {

    private LanResponders() {
    }

    static void install() {
        CameraDevice.respond(10363, (camera, session, request) -> {
            camera.store(10363, request);
            byte[] motion = camera.value(804);
            session.receiveIOCtrlData(0, 807,
                    motion != null ? motion : AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, 1, 2));
            return Packet.intToByteArray_Little(0);
        });
    }
}
