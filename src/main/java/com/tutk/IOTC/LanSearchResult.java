/*
 * Holds one device found by a LAN search, built from explicit IP/UID/MAC/port values, from a
 * Parcel, or from a raw reply byte array. The byte-array constructor copies a 20-byte UID from
 * offset 16, turns the int at offset 12 into dotted IPv4 text with getip, and hands the int at
 * offset 4 to SetCapability, which splits it into one int field per capability bit. As a
 * Parcelable only the five fields written by writeToParcel cross over; Java serialization instead
 * keeps every non-static field, capability ints included.
 */
package com.tutk.IOTC;

import android.os.Parcel;
import android.os.Parcelable;

import com.tutk.IOTC.Packet;
import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

import java.io.Serializable;

public class LanSearchResult implements Parcelable, Serializable {


    public String IP;
    public String UID;
    public String MAC;
    public int port;
    /**
     * Crosses a Parcel as a single byte, 1 for true and 0 for false.
     */
    public boolean isCheck;
    /**
     * Neither this nor isSelect is written to a Parcel, so a copy rebuilt through CREATOR always
     * has both false, whatever the sender held.
     */
    public boolean isGateway = false;
    public boolean isSelect;


    /**
     * Leaves the strings null, port 0 and every capability int 0 until a setter or SetCapability
     * assigns them.
     */
    public LanSearchResult() {
    }

    /**
     * Capability ints stay 0 here; only the byte-array constructor or SetCapability fills them.
     */
    public LanSearchResult(String IP, String UID, String MAC, int port) {
        super();
        this.IP = IP;
        this.UID = UID;
        this.MAC = MAC;
        this.port = port;
    }


    /**
     * Fixed so that streams written by Java serialization still read back; changing it makes
     * previously stored objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * so read order is defined there.
     */
    public static final Creator<LanSearchResult> CREATOR = new Creator<LanSearchResult>() {

        @Override
        public LanSearchResult createFromParcel(Parcel source) {

            return new LanSearchResult(source);
        }

        @Override
        public LanSearchResult[] newArray(int size) {

            return new LanSearchResult[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: three strings, an int, then one byte for
     * isCheck. Any field added to one method must be added at the same position in the other, or
     * every later value is read shifted.
     */
    public LanSearchResult(Parcel parcel) {
        IP = parcel.readString();
        UID = parcel.readString();
        MAC = parcel.readString();
        port = parcel.readInt();
        isCheck = parcel.readByte() != 0;
    }

    /**
     * Splits the int most significant byte first, so 0xC0A80102 gives bytes C0, A8, 01, 02 and the
     * text 192.168.1.2.
     */
    private String getip(int variable) {
        byte byte0 = (byte) (variable >>> 24);
        byte byte1 = (byte) (variable >>> 16);
        byte byte2 = (byte) (variable >>> 8);
        byte byte3 = (byte) variable;

        byte[] bytes = {byte0, byte1, byte2, byte3};

        StringBuffer sbBuffer = new StringBuffer();
        for (int j = 0; j < bytes.length; j++) {

            // Bytes are signed in Java, so without the mask 0xC0 would print as -64 instead of
            // 192.
            int tmpInt = bytes[j] & 0xff;
            sbBuffer.append(tmpInt);

            // Puts a dot between the four numbers only, never after the last one.
            if (j < bytes.length - 1) {
                sbBuffer.append('.');
            }
        }
        return sbBuffer.toString();
    }

    /**
     * Needs an array of at least 36 bytes for the 20-byte UID copy at offset 16, or
     * System.arraycopy throws; a null array throws NullPointerException. MAC stays null and port
     * stays 0, since the reply bytes supply neither.
     */
    public LanSearchResult(byte[] modelbytes) {
        byte[] uidBytes = new byte[20];
        System.arraycopy(modelbytes, 16, uidBytes, 0, 20);
        // Capabilities are decoded before the log call so the two flags it prints already hold
        // their real values.
        SetCapability(Packet.byteArrayToInt_Little(modelbytes, 4));
        UID = StringUtils.getStringFromByte(uidBytes);
        IP = getip(Packet.byteArrayToInt_Little(modelbytes, 12));
        // Debug trace of the decoded UID, IP and the Zibee and camera flags; it has no effect on
        // the object.
        Logger.log("test", "准备接收数据.....2..设备 UId：" + UID
                + "   mLanSearchResult.IP=" + IP + "  fgSupportZibeeMode=" + fgSupportZibeeMode + "  fgSupportCamera=" + fgSupportCamera);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IP);
        dest.writeString(UID);
        dest.writeString(MAC);
        dest.writeInt(port);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    /**
     * Each field below holds one bit (0 or 1) of the capability int, except
     * fgUserSettingAr0130Type, which holds two bits (0 to 3).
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

    int fgSupportAfsk;
    int fgSupportAudioIn;
    int fgSupportCamera;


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

    public int getFgNoGlobalDefense() {
        return fgNoGlobalDefense;
    }

    public void setFgNoGlobalDefense(int fgNoGlobalDefense) {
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
     * Assigns every capability field from one int by shifting bit n down and masking with 1. For
     * p1 = 0x00200005, bits 0 and 2 set Pir and Motor to 1 and bit 21 sets Zibee mode to 1; all
     * others become 0. Bits 12 to 15 and bit 30 are not read.
     */
    public void SetCapability(int p1) {
        setFgSupportPir((p1) & 0x1);
        setFgSupportRF((p1 >> 1) & 0x1);
        setFgSupportMotor((p1 >> 2) & 0x1);
        setFgSupportAudioDuplex((p1 >> 3) & 0x1);
        setFgSupportBt((p1 >> 4) & 0x1);
        setFgIrLedUseArrayLed((p1 >> 5) & 0x1);
        setFgUseAudioAmpSw((p1 >> 6) & 0x1);
        setFgIrcutLineInverse((p1 >> 7) & 0x1);
        setFgIrcutDrvUseAmp((p1 >> 8) & 0x1);
        setFgIrcutDetectInverse((p1 >> 9) & 0x1);
        setFgDsaCtrlMotor((p1 >> 10) & 0x1);
        setFgNoGlobalDefense((p1 >> 11) & 0x1);
        // Jumps from bit 11 straight to bit 16.
        setFgUseDsa((p1 >> 16) & 0x1);
        setFgUartRecvEn((p1 >> 17) & 0x1);

        // Two-bit field covering bits 18 and 19, masked with 0x3, so p1 = 0x000C0000 yields 3.
        setFgUserSettingAr0130Type((p1 >> 18) & 0x3);
        setFgCmosResetDirNormal((p1 >> 20) & 0x1);
        setFgSupportZibeeMode((p1 >> 21) & 0x1);

        setFgConnWifiUseNl80211((p1 >> 22) & 0x1);
        setFgDefaultEncodeModeIsNTSC((p1 >> 23) & 0x1);

        setFgSupportPreset((p1 >> 24) & 0x1);
        setFgSupportUpg((p1 >> 25) & 0x1);
        setFgSupportSetMotorTimer((p1 >> 26) & 0x1);//设置是否支持电机计时器
        setFgSupportTimerRf((p1 >> 27) & 0x1);//设置是否支持Rf计时器

        setFgSupportAfsk((p1 >> 28) & 0x1);//设置是否支持afsk
        setFgSupportAudioIn((p1 >> 29) & 0x1);
        // The >> shift is arithmetic, so a negative p1 fills with ones, but the 0x1 mask still
        // reduces bit 31 to exactly 0 or 1.
        setFgSupportCamera((p1 >> 31) & 0x1);//第31位表示是否支持摄像机
    }
}
