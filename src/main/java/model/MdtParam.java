/*
 * Decodes a camera's motion-detection reply into public fields. The reply is a header of nine
 * little-endian ints followed by eight little-endian (x, y) int pairs. The result can be
 * Java-serialized whole.
 */
package model;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

/**
 * A camera's motion-detection area: a shape of sideNum sides (mode 1) or a line of lineNum + 1
 * points (mode 0), its eight points on the camera's 0..8192 grid, the alert direction of each
 * edge (two bits an edge), and the sensitivity.
 */
public class MdtParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class MdtPoint implements Serializable {
        private static final long serialVersionUID = 1L;
        public int x;
        public int y;

        public MdtPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** 0 line, 1 shape. */
    public int areaType;
    public int mode;
    public int sideNum;
    public int lineNum;
    public int direction;
    public int directionBits;
    public int sensitivity;
    public int sideCount;
    public boolean fullShape;
    /**
     * The slots stay null until fromBytes fills them, so a bare new MdtParam() has no points.
     */
    public MdtPoint[] points = new MdtPoint[8];

    /** From the camera's reply to getROI_Mdt_parm (layout in com.tutk.IOTC.MyCamera). */
    public static MdtParam fromBytes(byte[] data) {
        MdtParam p = new MdtParam();
        // 100 bytes is 9 × 4 of header plus 8 × 8 of points. A shorter reply gives zero fields and
        // null points instead of an exception, and bytes past 100 are ignored.
        if (data.length < 36 + 64) {
            return p;
        }
        int[] v = new int[9];
        for (int i = 0; i < 9; i++) {
            // Header int i sits at offset 4i, so v[8] ends at byte 35, where the points begin.
            v[i] = Packet.byteArrayToInt_Little(data, i * 4);
        }
        p.areaType = v[0];
        p.mode = v[1];
        p.sideNum = v[2];
        p.lineNum = v[3];
        p.direction = v[4];
        p.directionBits = v[5];
        p.sensitivity = v[6];
        p.sideCount = v[7];
        // Any nonzero value counts as true.
        p.fullShape = v[8] != 0;
        for (int i = 0; i < 8; i++) {
            // Point i has x at 36 + 8i and y at 40 + 8i; point 7 reads 92 and 96 and ends at byte
            // 100, the length checked above.
            p.points[i] = new MdtPoint(Packet.byteArrayToInt_Little(data, 36 + i * 8),
                    Packet.byteArrayToInt_Little(data, 40 + i * 8));
        }
        return p;
    }
}
