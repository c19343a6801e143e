package com.tutk.IOTC;

/**
 * Part of the camera stand-in (see {@link CameraDevice}): the event log and event pictures that
 * the show-picture screen asks for. 10508 {int 10508, int startSec, int endSec, int 255} is
 * answered with {int count, count x {int timeSec, byte type (1 alarm), 3 pad}}, over the days
 * the card keeps. 10512 {int 0, int 10512, 4 x int timeSec, int 0} sends the picture of the event
 * at timeSec as a frame (head type 0x86, time stamp timeSec), then {int result}: 0, or -1 when no
 * event starts there.
 */
final class EventPictureResponders {

    private EventPictureResponders() {
    }

    static void install() {
        CameraDevice.respond(10508, (camera, session, request) -> {
            long now = System.currentTimeMillis() / 1000;
            long start = Math.max(Packet.byteArrayToInt_Little(request, 4), now - CameraDevice.setting("days", 7) * 86400L);
            return CameraResponders.eventList(camera, (int) start, Packet.byteArrayToInt_Little(request, 8));
        });
        CameraDevice.respond(10512, (camera, session, request) -> {
            int time = Packet.byteArrayToInt_Little(request, 8);
            byte[] picture = CameraResponders.eventPicture(camera, time);
            if (picture == null) {
                return Packet.intToByteArray_Little(-1);
            }
            AVFrame f = new AVFrame(picture, picture.length);
            f.setbHeadType(AVFrame.HEAD_PICTURE);
            f.setFlags(AVFrame.FLAG_KEY);
            f.setTimeStamp(time);
            session.receiveFrameData(0, f);
            return Packet.intToByteArray_Little(0);
        });
    }
}
