/*
 * Holds one NVR-type device found by a LAN search, with the same construction paths as
 * LanSearchResult but a different reply layout and capability decoding. The byte-array constructor
 * reads the IPv4 int at offset 24 through getip, copies a 32-byte UID from offset 28, and passes
 * the int at offset 60 to SetCapability, which fills only dwSupportMaxChannelNs and
 * fgSupportApMode. Those two values also cross the Parcel after isCheck, so write and read orders
 * must stay aligned; the other fg fields change only through their setters and start at 0.
 */
package com.tutk.IOTC;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylato.homecloud.util.StringUtils;

import java.io.Serializable;

public class LanSerchNVRResult implements Parcelable, Serializable {


    /**
     * Dotted-quad text when built from reply bytes; otherwise the caller's value.
     */
    public String IP;
    public String UID;
    public String MAC;
    public int port;
    public boolean isCheck;
    /**
     * None of the four booleans from here down are written to a Parcel, so a rebuilt copy has them
     * all false.
     */
    public boolean isGateway;
    public boolean isSelect;
    public boolean isNVR;
    public boolean iscamera;


    /**
     * Leaves strings null, port 0, the two decoded capability fields at -1 and the other fg fields
     * at 0.
     */
    public LanSerchNVRResult() {
    }

    public LanSerchNVRResult(String IP, String UID, String MAC, int port) {
        super();
        this.IP = IP;
        this.UID = UID;
        this.MAC = MAC;
        this.port = port;
    }


    /**
     * Fixed so stored serialized objects keep reading back; changing it breaks them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parcelable factory; createFromParcel relies on the Parcel constructor for the read order.
     */
    public static final Creator<LanSerchNVRResult> CREATOR = new Creator<LanSerchNVRResult>() {

        @Override
        public LanSerchNVRResult createFromParcel(Parcel source) {

            return new LanSerchNVRResult(source);
        }

        @Override
        public LanSerchNVRResult[] newArray(int size) {

            return new LanSerchNVRResult[size];
        }
    };

    /**
     * Must mirror writeToParcel exactly: three strings, port, the isCheck byte, then the channel
     * count and AP-mode ints. Reordering either side shifts every later value.
     */
    public LanSerchNVRResult(Parcel parcel) {
        IP = parcel.readString();
        UID = parcel.readString();
        MAC = parcel.readString();
        port = parcel.readInt();
        isCheck = parcel.readByte() != 0;
        dwSupportMaxChannelNs = parcel.readInt();
        fgSupportApMode = parcel.readInt();
    }

    /**
     * Same conversion as in LanSearchResult: most significant byte first, each masked to 0 to 255,
     * so 0x0A000001 becomes 10.0.0.1.
     */
    private String getip(int variable) {
        byte byte0 = (byte) (variable >>> 24);
        byte byte1 = (byte) (variable >>> 16);
        byte byte2 = (byte) (variable >>> 8);
        byte byte3 = (byte) variable;

        byte[] bytes = {byte0, byte1, byte2, byte3};

        StringBuffer sbBuffer = new StringBuffer();
        for (int j = 0; j < bytes.length; j++) {

            int tmpInt = bytes[j] & 0xff;
            sbBuffer.append(tmpInt);

            if (j < bytes.length - 1) {
                sbBuffer.append('.');
            }
        }
        return sbBuffer.toString();
    }

    /**
     * The UID copy reads up to byte 59, so arrays shorter than 60 bytes make System.arraycopy
     * throw, and the capability int is read from offset 60 onward. MAC stays null and port 0.
     */
    public LanSerchNVRResult(byte[] modelbytes) {

        byte[] ipbyte = new byte[24];
        System.arraycopy(modelbytes, 0, ipbyte, 0, 24);
        IP = getip(Packet.byteArrayToInt_Little(modelbytes, 24));

        byte[] uidbyte = new byte[32];
        System.arraycopy(modelbytes, 28, uidbyte, 0, 32);

        // Runs before UID is set; the two steps are independent, so their order does not change
        // the result.
        SetCapability(Packet.byteArrayToInt_Little(modelbytes, 60));

        UID = StringUtils.getStringFromByte(uidbyte);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IP);
        dest.writeString(UID);
        dest.writeString(MAC);
        dest.writeInt(port);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(dwSupportMaxChannelNs);
        dest.writeInt(fgSupportApMode);


    }

    /**
     * Each of these holds one capability value but, unlike LanSearchResult, nothing in this class
     * decodes them from bytes; they stay 0 unless a setter is called.
     */
    int fgSupportPir;
    int fgSupportRF;
    int fgSupportMotor;
    int fgSupportAudioDuplex;
    int fgSupportBt;
    int fgIrLedUseArrayLed;
    int fgUseAudioAmpSw;
    int fgIrcutLineInverse;
    int fgIrcutDrvUseAmp;
    int fgIrcutDetectInverse;
    int fgDsaCtrlMotor;
    int fgNoGlobalDefense;
    int fgUseDsa;
    int fgUartRecvEn;
    int fgUserSettingAr0130Type;
    int fgCmosResetDirNormal;
    int fgSupportZibeeMode;
    int fgConnWifiUseNl80211;
    int fgDefaultEncodeModeIsNTSC;
    int fgSupportPreset;
    int fgSupportUpg;
    int fgSupportSetMotorTimer;
    int fgSupportTimerRf;
    int fgBak;
    int fgBakk;


    /**
     * Start at -1 so an object never run through SetCapability or parcel reading is
     * distinguishable: decoding only yields 0 to 255 and 0 to 1.
     */
    int dwSupportMaxChannelNs = -1;
    int fgSupportApMode = -1;

    int fgSupportAfsk;
    int fgSupportAudioIn;
    int fgSupportCamera;


    public int getDwSupportMaxChannelNs() {
        return dwSupportMaxChannelNs;
    }

    public void setDwSupportMaxChannelNs(int dwSupportMaxChannelNs) {
        this.dwSupportMaxChannelNs = dwSupportMaxChannelNs;
    }

    public int getFgSupportApMode() {
        return fgSupportApMode;
    }

    public void setFgSupportApMode(int fgSupportApMode) {
        this.fgSupportApMode = fgSupportApMode;
    }


    public int getFgSupportPir() {
        return fgSupportPir;
    }

    public void setFgSupportPir(int fgSupportPir) {
        this.fgSupportPir = fgSupportPir;
    }

    public int getFgSupportRF() {
        return fgSupportRF;
    }

    public void setFgSupportRF(int fgSupportRF) {
        this.fgSupportRF = fgSupportRF;
    }

    public int getFgSupportMotor() {
        return fgSupportMotor;
    }

    public void setFgSupportMotor(int fgSupportMotor) {
        this.fgSupportMotor = fgSupportMotor;
    }

    public int getFgSupportAudioDuplex() {
        return fgSupportAudioDuplex;
    }

    public void setFgSupportAudioDuplex(int fgSupportAudioDuplex) {
        this.fgSupportAudioDuplex = fgSupportAudioDuplex;
    }

    public int getFgSupportBt() {
        return fgSupportBt;
    }

    public void setFgSupportBt(int fgSupportBt) {
        this.fgSupportBt = fgSupportBt;
    }

    public int getFgIrLedUseArrayLed() {
        return fgIrLedUseArrayLed;
    }

    public void setFgIrLedUseArrayLed(int fgIrLedUseArrayLed) {
        this.fgIrLedUseArrayLed = fgIrLedUseArrayLed;
    }

    public int getFgUseAudioAmpSw() {
        return fgUseAudioAmpSw;
    }

    public void setFgUseAudioAmpSw(int fgUseAudioAmpSw) {
        this.fgUseAudioAmpSw = fgUseAudioAmpSw;
    }

    public int getFgIrcutLineInverse() {
        return fgIrcutLineInverse;
    }

    public void setFgIrcutLineInverse(int fgIrcutLineInverse) {
        this.fgIrcutLineInverse = fgIrcutLineInverse;
    }

    public int getFgIrcutDrvUseAmp() {
        return fgIrcutDrvUseAmp;
    }

    public void setFgIrcutDrvUseAmp(int fgIrcutDrvUseAmp) {
        this.fgIrcutDrvUseAmp = fgIrcutDrvUseAmp;
    }

    public int getFgIrcutDetectInverse() {
        return fgIrcutDetectInverse;
    }

    public void setFgIrcutDetectInverse(int fgIrcutDetectInverse) {
        this.fgIrcutDetectInverse = fgIrcutDetectInverse;
    }

    public int getFgDsaCtrlMotor() {
        return fgDsaCtrlMotor;
    }

    public void setFgDsaCtrlMotor(int fgDsaCtrlMotor) {
        this.fgDsaCtrlMotor = fgDsaCtrlMotor;
    }

    /**
     * Spelled with a lower-case fg, so callers must use this exact name rather than the
     * setFgNoGlobalDefense form seen in LanSearchResult.
     */
    public void setfgNoGlobalDefense(int fgNoGlobalDefense) {
        this.fgNoGlobalDefense = fgNoGlobalDefense;
    }

    public int getFgUseDsa() {
        return fgUseDsa;
    }

    public void setFgUseDsa(int fgUseDsa) {
        this.fgUseDsa = fgUseDsa;
    }

    public int getFgUartRecvEn() {
        return fgUartRecvEn;
    }

    public void setFgUartRecvEn(int fgUartRecvEn) {
        this.fgUartRecvEn = fgUartRecvEn;
    }

    public int getFgUserSettingAr0130Type() {
        return fgUserSettingAr0130Type;
    }

    public void setFgUserSettingAr0130Type(int fgUserSettingAr0130Type) {
        this.fgUserSettingAr0130Type = fgUserSettingAr0130Type;
    }

    public int getFgCmosResetDirNormal() {
        return fgCmosResetDirNormal;
    }

    public void setFgCmosResetDirNormal(int fgCmosResetDirNormal) {
        this.fgCmosResetDirNormal = fgCmosResetDirNormal;
    }

    public int getFgSupportZibeeMode() {
        return fgSupportZibeeMode;
    }

    public void setFgSupportZibeeMode(int fgSupportZibeeMode) {
        this.fgSupportZibeeMode = fgSupportZibeeMode;
    }

    public int getFgConnWifiUseNl80211() {
        return fgConnWifiUseNl80211;
    }

    public void setFgConnWifiUseNl80211(int fgConnWifiUseNl80211) {
        this.fgConnWifiUseNl80211 = fgConnWifiUseNl80211;
    }

    public int getFgDefaultEncodeModeIsNTSC() {
        return fgDefaultEncodeModeIsNTSC;
    }

    public void setFgDefaultEncodeModeIsNTSC(int fgDefaultEncodeModeIsNTSC) {
        this.fgDefaultEncodeModeIsNTSC = fgDefaultEncodeModeIsNTSC;
    }

    public int getFgSupportPreset() {
        return fgSupportPreset;
    }

    public void setFgSupportPreset(int fgSupportPreset) {
        this.fgSupportPreset = fgSupportPreset;
    }

    public int getFgSupportUpg() {
        return fgSupportUpg;
    }

    public void setFgSupportUpg(int fgSupportUpg) {
        this.fgSupportUpg = fgSupportUpg;
    }

    public int getFgSupportSetMotorTimer() {
        return fgSupportSetMotorTimer;
    }

    public void setFgSupportSetMotorTimer(int fgSupportSetMotorTimer) {
        this.fgSupportSetMotorTimer = fgSupportSetMotorTimer;
    }

    public int getFgSupportTimerRf() {
        return fgSupportTimerRf;
    }

    public void setFgSupportTimerRf(int fgSupportTimerRf) {
        this.fgSupportTimerRf = fgSupportTimerRf;
    }

    public int getFgSupportAfsk() {
        return fgSupportAfsk;
    }

    public void setFgSupportAfsk(int fgSupportAfsk) {
        this.fgSupportAfsk = fgSupportAfsk;
    }

    public int getFgSupportAudioIn() {
        return fgSupportAudioIn;
    }

    public void setFgSupportAudioIn(int fgSupportAudioIn) {
        this.fgSupportAudioIn = fgSupportAudioIn;
    }

    public int getFgSupportCamera() {
        return fgSupportCamera;
    }

    public void setFgSupportCamera(int fgSupportCamera) {
        this.fgSupportCamera = fgSupportCamera;
    }

    /**
     * Unpacks only two values from p1: the low 8 bits as the channel count (0 to 255) and bit 8 as
     * the AP-mode flag. For p1 = 0x0110 that gives 16 channels and AP mode 1; the other fg fields
     * are left untouched.
     */
    public void SetCapability(int p1) {

        setDwSupportMaxChannelNs((p1) & 0xFF);
        setFgSupportApMode((p1 >> 8) & 0x1);
    }


    public int getFgBak() {
        return fgBak;
    }

    public void setFgBak(int fgBak) {
        this.fgBak = fgBak;
    }

    public int getFgBakk() {
        return fgBakk;
    }

    public void setFgBakk(int fgBakk) {
        this.fgBakk = fgBakk;
    }

    /**
     * Lower-case counterpart of setfgNoGlobalDefense; no getFgNoGlobalDefense exists in this
     * class.
     */
    public int getfgNoGlobalDefense() {
        return fgNoGlobalDefense;
    }
}
