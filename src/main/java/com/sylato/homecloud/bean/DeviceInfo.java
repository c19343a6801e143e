/*
 * Holds the state kept for one camera, NVR or gateway: identity and login from the constructors,
 * connection flags, and settings and capability bits decoded from device replies. Three decoders
 * fill most fields. The search-reply constructor parses a fixed 118-byte layout, SetCapability and
 * SetCapability106 split bitmasks into one int per feature, and setSettingInfomation walks a
 * variable-length settings payload whose later blocks are read only when the array is long enough.
 * setCameraAdvanceInfo and setSettingParam copy already-parsed values in, mostly unchanged.
 * Identity is the UID alone: equals and hashCode compare nothing else, so lists and sets treat two
 * entries with one UID as the same device.
 */
package com.sylato.homecloud.bean;

import android.graphics.Bitmap;

import model.MdtParam;

import com.tutk.IOTC.Packet;
import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable so that deepClone can copy an instance by writing and reading it back. Fields
 * marked transient are left out of that copy.
 */
public class DeviceInfo implements Serializable,Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient, so a deepClone copy or any other deserialized instance comes back with 0 here.
	 */
	public transient   int    position;         
	public long         DBID;
	public String       UUID;
	public String       UID;
	public String       nickName;
	public String       viewAccount;
	public String       viewPassword;
	public int          EventNotification;
	public int          adddevice_time;
	public String       Status;
	public boolean      isShare;           
	public boolean      isAlarm;      
	public boolean      ChangePassword = false;
	public boolean      isPrivate;
	public boolean      isPublic;   
	/**
	 * Transient, which keeps the Bitmap out of serialization. A deepClone copy comes back with
	 * null here until setSnapshot is called on it.
	 */
	public transient Bitmap snapshot;
	public String       location;
	public boolean      isMy;          
	public String       shareUser;       
	public String       shareMessage; 
	public int          backid = -1;
	/**
	 * setOnline keeps online and offline opposite. Constructors that assign online directly leave
	 * offline at its initial true.
	 */
	public boolean      online = false;
	public boolean      offline = true;  
	public boolean      lineing = false;
	public int[]        mdata = new int[8]; 
	public  boolean     hasData = false;  
	public boolean      hasMotiondetection = false;
	
	public boolean      isHttpLogin;
	public boolean      isLinked;
	public boolean      isOnLine;
	public boolean      hasNewMsg;
	public boolean      hasNewMsgFromHttp;
	public boolean      bIsIOAlarm;
	public int          addWay;
	public int          dwAuth;
	/**
	 * Starts at 0x90. It is replaced by the audioType argument of setSettingParam or by
	 * setAudioCodec.
	 */
	private int 		audioCodec = 0x90;//camera audio codec
	public 	int         connect_count = 0;
	public int          n_gcm_count = 0;
	public int          connectionNumber = 0;
	public int          connectionStatus = -1;
	public int          roomIndex = -1;	 
	/**
	 * roomIndex and saveIndex stay -1 unless the (index, uid, ...) constructor sets them. That
	 * constructor puts its index argument here, not in the index field.
	 */
	public int          saveIndex = -1;   
	public boolean      isWrongpassword = false;
    public boolean      isAdmin = false;
	public boolean      ShowTipsForFormatSDCard;
	public int          is_pushoff = 0;
	public int          pushoff_device_time = 0;
	public byte[] 		preset;
	public String 		jmodel;
	public String 		jvendor;
	/**
	 * In this class only setSettingParam writes the block from version through ir_led_mode. Every
	 * field in the block starts at -1, so -1 means setSettingParam has not run for this device.
	 */
	public int 			version = -1;
	public int 			sdTotal = -1;
	public int 			sdFree = -1;
	public int 			valid = -1;
	public int 			videoquality = -1;
	public int 			videoflips = -1;
	public int 			envmode = -1;
	public int 			motionsensitivity = -1;
	public int 			alarmmode = -1;
	public int 			recordmode = -1;
	public int 			pirsetting = -1;
	public int 			irsetting = -1;
	public int 			speakervolume = -1;
	public int 			micvolume = -1;
	public int 			Xstep_total = -1; 
	public int 			Xstep_pos = -1; 
	public int 			Ystep_total = -1; 
	public int 			Ystep_pos = -1; 	
	public int 			zoomsetting = -1;
	public int 			nGMTDiff = -1;
	public int 			osdEnable = -1;
	public int 			MotionEnableSwitch = -1;
	public int 			ir_led_mode = -1;
	public int 			bitSummerTimeSwitch;
	
	/**
	 * Filled only by the search-reply constructor from bytes 0-31. It is separate from UID, which
	 * the other constructors set.
	 */
	public String DevUid = null;
	/**
	 * Packed IPv4 address with the first octet in the top byte, which is the order in which
	 * getIPAddr prints it.
	 */
	public int IPaddr;
	/**
	 * Held as 0-65535 after the 0xffff mask in the search-reply constructor, even though the wire
	 * value is a signed short.
	 */
	public int port;
	public int DevID;
	public int capability;
	/**
	 * The raw search reply given to the byte-array constructor. Only the reference is kept, so
	 * later writes to the caller's array show through here.
	 */
	public byte[] data;
	public int Mode;
	public int StatusP2Pmode;
	public String sAppVer;
	public String dwUbootVer;
	public String dwKernelVer;
	public String dwRootfsVer;
	public String dwEnvVer;
	/**
	 * Rewritten by every getIPAddr call, so it holds the dotted form of IPaddr as of the last
	 * call.
	 */
	public String nvrIpStr;
	private String ipcIp;
	public int LastAudioMode; 	
	public MdtParam mXm_mdt_param_type = new MdtParam();
	/**
	 * setSettingParam flips this to true, and nothing in this class sets it back to false.
	 */
	public boolean isNewSettingParams = false;
	public boolean isHaveIframe;
	
	public int fgNeedclearYunInfo;
	private int fgYunEnable;
	
	public int force_record_enable;
	public int play_flash_music_state;
	public int mdt_enable;
	public int pir_enable;
	public short pir_gap;
	public int enable;
	public int type;
	public int index = 0;
	public int detectmode;	
	public int doorworkmode;
	
	/**
	 * setCameraAdvanceInfo writes mAlarmmode through mIRLedType, spValue and micVolume. They are
	 * distinct from the similarly named fields that setSettingParam fills (alarmmode, micvolume
	 * and others), so neither source overwrites the other.
	 */
	public int mAlarmmode;
	public int mMotionDetection;
	public int isMotionEnable;
	public int fgcfg_4g_v1;// 表示有4G版本,
	public int fgcfg_bat;// 表示有电池电量检测
	public boolean isPIR;
	public boolean isOSD;
	public int mVideoFlip=0;  
	public int msdFreeSize;
	public int mEnvMode=0;
	public int mRecordType;
	public int mTimeZoneType; //时间制
	public int mTotalSize;	
	public int mIRType=0; //是否支持红外开关还是自动的
	public int mIRLedType=0; //红外LED的开关类型
	public int spValue;
	public int micVolume;
    /**
     * setSettingInfomation sets this to true once it receives a non-empty payload. A null or empty
     * payload leaves it unchanged.
     */
    public boolean getMoreSettingInfo = false;
	public String hotdotName = "";
	public String hotdotPwd = "";
	public boolean isLowPowerDevice = false;
    public int  fgLowPwrConsumptionControl;
    /**
     * Stays -1 when the settings payload is shorter than 20 bytes, because bit 3 of byte 19 is
     * then never read.
     */
    public int fgDisableLowPwrConsumptionControl = -1;
	public String oss_configBucket_pre = "";
	public String snapShoturl = "";
    private int mdt_alarm_gap;
	private boolean mdt_push_enable;
	public int sig_level_4g;
	public int rssi_4g;
	public int rec_use_sub_stream;
	private int cfg_apmode_modify_ssid;
	private int cfg_mdt_push;
	public int cfg_set_record_gap;
	public int cfg_get_max_sensor_size;
	/**
	 * Stays -1 unless a settings payload longer than 114 bytes arrives. Bits 1-7 of byte 115 then
	 * give a value from 0 to 127.
	 */
	public int sensor_size = -1;
	public int cfg_pir_set_dist;
	public byte pir_sensitivity;
	public int pir_test;
	public int pir_dist_val;	// (cfg_pir_set_dist==1) 有效
	public int pirSetting;
	public int is_dlj;
	public String iccid = "";
	public String cprovider = "";
	public int cfg_lowpwr_protect;
	public int lowpwr_protect_enable;

	/**
	 * Starts true, so a device counts as a gateway until setFgSupportZibeeMode runs. After that it
	 * is true only when the gateway bit was exactly 1.
	 */
	private boolean defaultIsGateway = true;
	
	private int dev_is_apmode;
	private int dev_apmode_for_normal_use;
	private int user_modify_ap_info;
	private int user_modify_ap_has_pwd;
	public int dev_name_on;
	public int auto_wifi_off_delay_sec;
	public byte db_work_mod;
	public int bat;
	public int cfg_tp_detect;
	public int cfg_sig_led_can_close;
	public int cfg_roi_enable;
	public int roi_area_ctrl;
	public int roi_sound_switch;
	public int roi_sound_enable;
	
	int fgSupportTimerRf;
	public int fg4g_card_attact;
	public int fg4g_card_dial_ok;
	public int fg4g_invalid_card;
	public int cfg_bt_lock;
	public int lock_delay_restore;
	public int hint_sound;
	public int record_sound_on;
	public int time_snap_gap_sec;
	public int jpg_ns;
	public int time_snap_on;
	public int jpg_use_main_stream;
	public int time_display_12hour;
	public int cfg_white_led_ver2;
	public int cfg_modify_hint_sound_language ; //是否支持修改语音播报语言包
	public int hint_sound_language_is_other ; //设备是否已经修改了语音包了，1是自定义语音包
	
	public int sd_cover;
	public int time_record_en;
	
	public int time_time_record_st1_sec;  //    定时录像开始时间
	public int time_time_record_end1_sec;	//	定时录像结束时间
	public int time_time_record_st2_sec;  //    定时录像开始时间
	public int time_time_record_end2_sec;	//	定时录像结束时间
	public int white_led_enable;
	public int snap_sec;
	public int xha_alarm_v1;
	public int cfg_pos_dev;

	public int tp_display_v1;
	public int fgsupport_kaen_fullcolors;//1 表示设备支持幻彩功能
	public int fgkaen_fullcolors_state;//1 表示设备开启幻彩模式 0表示为普通彩色模式
	public int sig_led_off; //指示灯开关
	
	public int cfg_ptz_track; //1 表示支持设置PTZ侦测功能
	public int ptz_track_disable; //1 表示PTZ侦测功能关闭，0 表示打开 
	public int cfg_ptz_selfCheck; //1 开启ptz自检
	public int cfg_tp_set_mdt_width; //(1 表示支持调整移动侦测细度)
	public int alarm_rec_gap;
    
    public int whitelight_delay_force;
    public int whitelight_delay_md;
    public int whitelight_mode;
    

	public int fgDisableDigitalZoom;
	public int fgMainStreamH265VideoEnc;
	public int fgSubStreamH265VideoEnc;
    /**
     * setbP2pVersion keeps this in 0-255 by masking the byte it receives. It stays 0 until that
     * setter runs.
     */
    private int bP2pVersion = 0;//0:普通版本 
	public boolean isNvrHost = false;
	public boolean isNvr = false;
	/**
	 * Stays -1 until setiChannel stores a channel.
	 */
	int iChannel = -1;
	public boolean isPlay = false;
	public int uSendPacketIndex = -1;
	public String tvCameraStateText;
	
	public int lens_param;	//镜头参数
	public int af_max_amp;	//最大敏感度
	public int fgPtzCuriseEnable; //1 表示支持设置巡航功能，参考fgCfgPtzcruise属性
	public int fgCfgPtzcruise; //1 表示巡航功能开启，0 表示巡航功能关闭
	public int fgCfgPtzLr_scan; //1 表示支持左右扫描功能
	public int getFgCfgPtzLr_scan_enable; //1 表示左右扫描功能开启，0 表示关闭
	
	public int dlj_work_mode;
	public int dlj_cfg_pir_set_dist;
	public int dlj_pir_dist_val ;
    
	/** The last connection state code the camera reported. */
	public int code = -1;

	/**
	 * Leaves every field at its declared initial value. For example, online is false, offline is
	 * true, code is -1 and the setSettingParam block is -1.
	 */
	public DeviceInfo() {
	}

	/**
	 * An entry of the hub's device list; the flag says whether the device is an NVR, which also
	 * shows the playback controls.
	 */
	public DeviceInfo(String nickName, String uid, String viewAccount, String viewPassword, boolean isNvr) {
		this.nickName = nickName;
		this.UID = uid;
		this.viewAccount = viewAccount;
		this.viewPassword = viewPassword;
		this.isNvr = isNvr;
	}

	public String getUid() {
		return UID;
	}

	public String getName() {
		return nickName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatusText(String status) {
		Status = status;
	}

	/**
	 * The only method that writes both flags together, so online and offline stay opposite, for
	 * example true and false.
	 */
	public void setOnline(boolean online) {
		this.online = online;
		this.offline = !online;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns the NVR flag itself, so true means NVR. isNvr and isShowControls return the same
	 * field, so changing isNvr changes all three answers.
	 */
	public boolean getDeviceType() {
		return isNvr;
	}

	public boolean isNvr() {
		return isNvr;
	}

	public boolean isShowControls() {
		return isNvr;
	}

	// 解析设备搜索返回的数据：UID、能力值、IP、设备ID、端口
	public DeviceInfo(byte[] data,int devId) {
		this.data = data;
		byte[] bCapability = new byte[76];
		byte[] DevUid = new byte[32];
		byte[] bIp = new byte[4];
		byte[] bdevId = new byte[4];
		byte[] bPort = new byte[2];
		System.arraycopy(data, 0, DevUid, 0, 32);
		System.arraycopy(data, 32, bCapability, 0, 76);
		System.arraycopy(data, 108, bIp, 0, 4);
		System.arraycopy(data, 112, bdevId, 0, 4);
		System.arraycopy(data, 116, bPort, 0, 2);

		Logger.info("test", ">>>>>>>>>>>>>>>>>:"+StringUtils.getHex(bPort, 2)+";devID==="+devId);
		// capability is stored whole. The per-feature fgSupport fields stay 0 until a
		// SetCapability call splits a mask into them.
		this.capability = Packet.byteArrayToInt_Little(bCapability);	
		this.DevUid = StringUtils.getStringFromByte(DevUid);
		this.IPaddr = Packet.byteArrayToInt_Little(bIp);
		// The mask turns the signed short into an unsigned port. For example, the short -1 becomes
		// 65535 and 0x1F90 stays 8080.
		this.port = Packet.byteArrayToShort_Little(bPort, 0)&0xffff;
		this.DevID = Packet.byteArrayToInt_Little(bdevId); 

		// Calling getIPAddr here also fills nvrIpStr as a side effect, so a freshly parsed search
		// result already carries its dotted address.
		Logger.info("test", "capability---"+this.capability
				           +";DevUid---"+this.DevUid
				           +";IPaddr--"+this.getIPAddr()
				           +";port:"+this.port+";DevId:"+this.DevID);
	}
	/**
	 * Splits a 32-bit capability mask into one int per feature. Bits 0-11, 16-17, 20-29 and 31
	 * each become a 0 or 1 field. Bits 18-19 form the two-bit fgUserSettingAr0130Type, which
	 * ranges from 0 to 3. Bits 12-15 and 30 are not read by this version.
	 */
	public void SetCapability(int capability){
		setFgSupportPir(capability &0x00000001);
		setFgSupportRF((capability>>1) & 0x00000001);
		setFgSupportMotor((capability>>2) & 0x00000001);
		setFgSupportAudioDuplex((capability>>3) & 0x00000001);
		setFgSupportBt((capability>>4) & 0x00000001);
		setFgIrLedUseArrayLed((capability>>5) & 0x00000001);
		setFgUseAudioAmpSw((capability>>6) & 0x00000001);
		setFgIrcutLineInverse((capability>>7) & 0x00000001);
		setFgIrcutDrvUseAmp((capability>>8) & 0x00000001);
		setFgIrcutDetectInverse((capability>>9) & 0x00000001);
		setFgDsaCtrlMotor((capability>>10) & 0x00000001);
		setFgNoGlobalDefense((capability>>11) & 0x00000001);
		setFgUseDsa((capability>>16) & 0x00000001);
		setFgUartRecvEn((capability>>17) & 0x00000001);
		// Two-bit field. For example, capability 0x000C0000 gives (0x000C0000 >> 18) & 3 = 3, and
		// 0x00040000 gives 1.
		setFgUserSettingAr0130Type((capability>>18) & 0x00000003);
		setFgCmosResetDirNormal((capability>>20) & 0x00000001);
		// This setter also recomputes defaultIsGateway, so a mask with bit 21 clear makes
		// isDefaultIsGateway return false from then on.
		setFgSupportZibeeMode((capability>>21) & 0x00000001);//网关设备
		setFgConnWifiUseNl80211((capability>>22) & 0x00000001);
		setFgDefaultEncodeModeIsNTSC((capability>>23) & 0x00000001);
		setFgSupportPreset((capability>>24) & 0x00000001);
		setFgSupportUpg((capability>>25) & 0x00000001);
		setFgSupportSetMotorTimer((capability>>26) & 0x00000001);
		setFgSupportTimerRf((capability>>27) & 0x00000001);
		setFgSupportAfsk((capability>>28) & 0x00000001);
		setFgSupportAudioIn((capability>>29) & 0x00000001);
		// The shift is arithmetic, so a negative mask such as 0x80000000 shifts to -1. The & 1
		// still reduces it to 1.
		setFgSupportCamera((capability>>31) & 0x00000001);
	}
	/**
	 * Reads bits 0-29 of byte32 at the same positions as the one-argument version, except that bit
	 * 12 goes to fgSupport1080p. Bit 31 is not read, so fgSupportCamera keeps whatever it held
	 * before. The second argument is stored without being split.
	 */
	public void SetCapability(int byte32, int byte33){
		setFgSupportPir(byte32 &0x00000001);
		setFgSupportRF((byte32>>1) & 0x00000001);
		setFgSupportMotor((byte32>>2) & 0x00000001);
		setFgSupportAudioDuplex((byte32>>3) & 0x00000001);
		setFgSupportBt((byte32>>4) & 0x00000001);
		setFgIrLedUseArrayLed((byte32>>5) & 0x00000001);
		setFgUseAudioAmpSw((byte32>>6) & 0x00000001);
		setFgIrcutLineInverse((byte32>>7) & 0x00000001);
		setFgIrcutDrvUseAmp((byte32>>8) & 0x00000001);
		setFgIrcutDetectInverse((byte32>>9) & 0x00000001);
		setFgDsaCtrlMotor((byte32>>10) & 0x00000001);
		// setfgNoGlobalDefense writes the same fgNoGlobalDefense field as setFgNoGlobalDefense in
		// the one-argument version.
		setfgNoGlobalDefense((byte32>>11) & 0x00000001);
		setFgSupport1080p((byte32>>12) & 0x00000001);
		setFgUseDsa((byte32>>16) & 0x00000001);
		setFgUartRecvEn((byte32>>17) & 0x00000001);
		setFgUserSettingAr0130Type((byte32>>18) & 0x00000003);
		setFgCmosResetDirNormal((byte32>>20) & 0x00000001);
		setFgSupportZibeeMode((byte32>>21) & 0x00000001);//网关设备
		setFgConnWifiUseNl80211((byte32>>22) & 0x00000001);
		setFgDefaultEncodeModeIsNTSC((byte32>>23) & 0x00000001);
		setFgSupportPreset((byte32>>24) & 0x00000001);
		setFgSupportUpg((byte32>>25) & 0x00000001);
		setFgSupportSetMotorTimer((byte32>>26) & 0x00000001);
		setFgSupportTimerRf((byte32>>27) & 0x00000001);
		setFgSupportAfsk((byte32>>28) & 0x00000001);
		setFgSupportAudioIn((byte32>>29) & 0x00000001);
		// getNewAtrr returns this value unchanged. It stays -1 until this overload runs.
		setNewAtrr(byte33);
	}
	
	
	/**
	 * Reads only the low three bits of the byte. The masks keep each result at 0 or 1 even for a
	 * negative byte. For example, (byte)0x85 gives fgNoSupport720P 1, fgSupportFullView 0 and
	 * fgSupportSummerTime 1.
	 */
	public void SetCapability106(byte byte32){
		setFgNoSupport720P(byte32&0x01);
		setFgSupportFullView((byte32>>1) & 0x01);
		setFgSupportSummerTime((byte32>>2) & 0x01);	
	}
	
	/**
	 * Copies identity, login, location, timestamp and sharing flags only. Connection state,
	 * decoded settings, capability flags, snapshot, isMy, shareUser and shareMessage keep this
	 * object's own values. Strings are shared by reference.
	 */
	public void copyFrom(DeviceInfo info) {
		this.DBID = info.DBID;
		this.UUID = info.UUID;
		this.nickName = info.nickName;
		this.UID = info.UID;
		this.location = info.location;
		this.viewAccount = info.viewAccount;
		this.viewPassword = info.viewPassword;
		this.adddevice_time = info.adddevice_time;
		this.isPublic = info.isPublic;
		this.isPrivate = info.isPrivate;
		this.isShare = info.isShare;
		this.isAlarm = info.isAlarm;
	}
	
	// 通过序列化复制整个对象，失败时返回null
	public Object deepClone() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new ObjectOutputStream(bos).writeObject(this);
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			return new ObjectInputStream(bis).readObject();
		} catch (Exception e) {
			return null;
		}
	}
	
	public int getAudioCodec() {
		return audioCodec;
	}
	public String getIpcIp() {
		return ipcIp;
	}
	public void setIpcIp(String ipcIp) {
		this.ipcIp = ipcIp;
	}
	
	public void setAudioCodec(int audioCodec) {
		this.audioCodec = audioCodec;
	}

	public String getIPAddr(){
		nvrIpStr = ((this.IPaddr>>24)&0x0ff)+"."+
				((this.IPaddr>>16)&0x0ff)+"."
				+((this.IPaddr>>8)&0x0ff)+"."
				+((this.IPaddr)&0x0ff);			
				return nvrIpStr;
	}
		/**
		 * Copies a parsed advanced-settings reply into the m-prefixed fields plus isOSD, isPIR and
		 * EventNotification. setSettingInfomation and setSettingParam do not write these
		 * m-prefixed fields.
		 */
		public void setCameraAdvanceInfo(String osd,String timezone,
				String ntp,int tftp,int pppoeEnable,int totalCapacity,
				int freeCapacity,int TxMtu,int RxMtu,int videoFlip,
				int envMode,int motionDetection,int alarmMode,
				int recordMode,int alarm_ip_enable,int pirEnable,
				int irCutType,int speakervolume,int micvolume,int change_remote_password,
				int holiday_enable,int holiday_begin_time,int holiday_end_time,
				int countNum,int timeZoneType,int showOSD,int motionEnable,
				int ledType,int alarmedCount,byte[] alarmedIp,
				String dwDhcp_inUseIp,String dwAlarmServerIpAddr,
				String dwP2pRelayIpAddr,String dwDnsIpAddr1,String dwDnsIpAddr2) {
			this.isMotionEnable = motionEnable;
			this.mIRType = irCutType;
			this.mIRLedType = ledType;
			// Only exactly 1 counts as on. Any other value, such as 0, 2 or -1, gives false, and
			// the PIR flag below works the same way.
			this.isOSD = showOSD==1?true:false;
			this.isPIR = pirEnable==1?true:false;
			this.mTotalSize = totalCapacity;
			this.mVideoFlip = videoFlip;
			this.msdFreeSize = freeCapacity;
			this.mEnvMode = envMode;
			this.mAlarmmode = alarmMode;
			this.mRecordType = recordMode;
			this.mMotionDetection = motionDetection;
			this.mTimeZoneType = timeZoneType;
			
			// Volumes must lie in 0-255, and anything else falls back to 155. For example,
			// micvolume 300 or -1 is stored as 155, while 0 and 255 are kept.
			if(micvolume<=255 && micvolume>=0)
				this.micVolume=micvolume;
			else
				this.micVolume=155;
			if(speakervolume<=255 && speakervolume>=0)
				this.spValue=speakervolume;
			else
				this.spValue=155;
			// EventNotification is copied from alarmMode, so the notification setting follows the
			// alarm mode the device reports.
			this.EventNotification = alarmMode;
			
		}
		
		public void setSettingInfomation2(byte[] data) {
		}
	/**
	 * A null or empty array changes nothing, not even getMoreSettingInfo. Offsets 0-13 are read
	 * whenever the array is non-empty. Each later block is read only after the length check before
	 * it passes. Fields in blocks that a shorter payload does not reach keep their previous
	 * values.
	 */
	public void setSettingInfomation(byte[] data){
		if(data != null && data.length > 0){
			getMoreSettingInfo = true;
			int tmp = 0;
		
			// Offsets 0-3: work mode and PIR sensitivity stay signed bytes, while lock delay and
			// battery are made unsigned with & 0xff. For example, a battery byte of 0xC8 gives 200
			// rather than -56.
			db_work_mod = data[0];
			lock_delay_restore= data[1]&0xff; 
			bat= data[2]&0xff;//电池电量
			pir_sensitivity = data[3];
			// pir_gap is the little-endian short at 4-5 and is kept as a short.
			pir_gap = Packet.byteArrayToShort_Little(data, 4);
			// The 16-bit flag word at 6-7 maps as follows. Bit 0 is PIR, 1 motion detection, 2
			// forced recording, 3 flash music and 4 cloud-info clear. Bit 6 is low-power control,
			// 7-10 are the PTZ cruise and left-right scan bits, 11 is xha_alarm_v1 and 14 is
			// cfg_tp_detect. For example, the word 0x0003 sets pir_enable and mdt_enable to 1 and
			// every other bit field to 0.
			tmp = Packet.byteArrayToShort_Little(data, 6);
			pir_enable = tmp&1;
			// pirsetting, which setSettingParam also writes, follows this payload's PIR bit too,
			// so whichever of the two runs last wins.
			this.pirsetting = pir_enable;	
			mdt_enable = (tmp>>1)&1;
			force_record_enable = (tmp>>2)&1;
			play_flash_music_state = (tmp>>3)&1;			
			fgNeedclearYunInfo = (((tmp)) >> 4) & 0x01;
            fgLowPwrConsumptionControl = (((tmp)) >> 6) & 0x01;    //低功耗控制   
			fgCfgPtzcruise= (((tmp)) >> 7) & 0x01;
			fgPtzCuriseEnable= (((tmp)) >> 8) & 0x01;
			fgCfgPtzLr_scan= (((tmp)) >> 9) & 0x01;
			getFgCfgPtzLr_scan_enable= (((tmp)) >> 10) & 0x01;
			xha_alarm_v1= (((tmp)>>11)) & 0x01;
			cfg_tp_detect = (((tmp)>>14)) & 0x01;
			
			// These are the shorts at 8-9 and 12-13. This decoder skips bytes 10-11 and 14-15.
			whitelight_delay_force = Packet.byteArrayToShort_Little(data, 8);
			whitelight_delay_md = Packet.byteArrayToShort_Little(data, 12);
			// A length of at least 17 means index 16 exists. Each single-byte field below uses the
			// same rule: length at least index plus one.
			if( data.length >= 17)
				whitelight_mode =  (data[16]&0xff);
			if( data.length >= 18)
				lens_param =  (data[17]&0xff);
			if( data.length >= 19)
				af_max_amp=  (data[18]&0xff);
			// Byte 19 carries these flags. Bit 0 disables digital zoom. Bits 1 and 2 mark H.265 on
			// the main and sub stream, and supportH265 reads them. Bit 3 disables low-power
			// control. The byte is signed, but only bits 0-3 are kept, so the sign has no effect.
			if( data.length >= 20){
				tmp = data[19];		
				fgDisableDigitalZoom = (tmp)&1;
				fgMainStreamH265VideoEnc= (tmp>>1)&1;
				fgSubStreamH265VideoEnc= (tmp>>2)&1;
				fgDisableLowPwrConsumptionControl = (tmp>>3)&1;
			}
			// The 20-79 block holds a 32-byte ICCID string, a 16-byte provider string, the 4G RSSI
			// and signal-level ints at 68 and 72, and a flag int at 76.
			if( data.length >= 80){
				
				byte[] bICCID = new byte[32];
				System.arraycopy(data, 20, bICCID, 0, 32);
				iccid = StringUtils.getStringFromByte(bICCID);
				byte[] bCompany = new byte[16];
				System.arraycopy(data, 52, bCompany, 0, 16);
				cprovider = StringUtils.getStringFromByte(bCompany);
				rssi_4g = Packet.byteArrayToInt_Little(data, 68);
				sig_level_4g = Packet.byteArrayToInt_Little(data, 72);
				
				// Bits of the flag int at 76 are single flags, except that pir_dist_val takes the
				// eight bits 10-17. For example, tmp 0x00002C00 gives (0x2C00 >> 10) & 0xff = 11.
				tmp = Packet.byteArrayToInt_Little(data, 76);
				fgcfg_4g_v1 = tmp&1;// 表示有4G版本,
				fg4g_card_attact= (tmp>>1)&1;
				fg4g_card_dial_ok= (tmp>>2)&1;
				fg4g_invalid_card= (tmp>>3)&1;
				cfg_bt_lock= (tmp>>4)&1;//蓝牙锁

				cfg_lowpwr_protect= (tmp>>5)&1;//低电量关机开关
				lowpwr_protect_enable= (tmp>>6)&1;//低电量关机功能的值	
				cfg_white_led_ver2= (tmp>>7)&1;//设置白光灯开关
				white_led_enable= (tmp>>8)&1;
				cfg_pir_set_dist= (tmp>>9)&1;//sensor参数是否支持设置		
				pir_dist_val=(tmp>>10)&0xff;

                cfg_sig_led_can_close= (tmp>>18)&1;//信号灯指示灯开关
                sig_led_off= (tmp>>19)&1;//信号灯指示灯开关值

				cfg_ptz_track= (tmp>>20)&1;//是否支持设置PTZ侦测功能
				ptz_track_disable= (tmp>>21)&1;// 1:关闭PTZ侦测 0：开启PTZ侦测

				cfg_ptz_selfCheck= (tmp>>22)&1;//1 开启ptz自检

				cfg_modify_hint_sound_language=(tmp>>23)&1; //是否支持修改语音播报语言包
				hint_sound_language_is_other=(tmp>>24)&1; //设备是否已经修改了语音包了，1是自定义语音包

				tp_display_v1= (tmp>>25)&1;//是否支持视频左右反转
				
				fgcfg_bat= (tmp>>26)&1;//表示设备存在电池电量
				cfg_tp_set_mdt_width= (tmp>>27)&1;//1：表示设备支持调整移动侦测细度
				cfg_pos_dev= (tmp>>28)&1;//是否是POS机设备
				fgsupport_kaen_fullcolors = (tmp>>30)&1;//表示固件是否支持开启幻彩功能
				// Bit 31 is the sign bit. tmp >> 31 gives -1 for a negative int, and & 1 turns
				// that into 1.
				fgkaen_fullcolors_state = (tmp>>31)&1;//表示是否已经打开幻彩功能
				
			}
			if(data.length >= 112){
				byte[] daValue = new byte[32];
				System.arraycopy(data, 80, daValue, 0, 32);
				String str = StringUtils.getStringFromByte(daValue);
				str.split("-");
			}
			// Offsets 112-113 hold mdt_alarm_gap, and the flag byte at 114 follows. In that byte,
			// bit 0 is cfg_mdt_push, bit 1 becomes the boolean mdt_push_enable and bit 7 is
			// cfg_set_record_gap. For a signed byte with bit 7 set, tmp >> 7 is -1, and & 1 still
			// yields 1.
			if(data.length > 112){
				mdt_alarm_gap = Packet.byteArrayToShort_Little(data, 112);
				tmp =  data[114];
				cfg_mdt_push= (tmp>>0)&1;
				mdt_push_enable= (((tmp)>>1)&1)==1?true:false;	
				cfg_set_record_gap= (tmp>>7)&1;
			}
			// Byte 115 carries a flag in bit 0 and the sensor size in bits 1-7. For example, 0x85
			// is -123 as a byte. It gives flag 1, and (-123 >> 1) & 0x7F = 66 as the size.
			if(data.length > 114){
				tmp =  data[115];
				cfg_get_max_sensor_size= (tmp>>0)&1;
				sensor_size=(tmp>>1)&0x7F;
			}
			// alarm_rec_gap is the little-endian short at 116-117.
			if(data.length > 116){
				alarm_rec_gap= Packet.byteArrayToShort_Little(data, 116); 
			}
			if(data.length > 120){
				alarm_rec_gap= Packet.byteArrayToShort_Little(data, 116); 
				tmp = Packet.byteArrayToInt_Little(data, 120);
				cfg_roi_enable = tmp & 0x01;//是否支持兴趣区域
  				// In Java, >> binds tighter than &, so tmp >> 1 & 0x01 is read as (tmp >> 1) &
  				// 0x01. Bits 0-3 of the int at 120 give the four region-of-interest flags.
  				roi_area_ctrl = tmp >> 1 & 0x01; //子区域侦测告警开关
				roi_sound_switch = tmp >> 2 & 0x01; //子区域语音提醒开关
				roi_sound_enable = tmp >> 3 & 0x01;

			}
			// Runs on every non-empty payload. It logs the whole payload in hex together with the
			// decoded fields, which lets the bit fields above be checked against the raw bytes.
			Logger.log(UID+"   data:"+StringUtils.getHex(data, data.length) 
					 +"   data.length:"+data.length+"  fgsupport_kaen_fullcolors:"+fgsupport_kaen_fullcolors+"roi_sound_enable:"+roi_sound_enable
					 + "   cfg_roi_enable:"+cfg_roi_enable+"   roi_area_ctrl:"+roi_area_ctrl+ "   roi_sound_switch:"+roi_sound_switch+
					   "    getFgCfgPtzLr_scan_enable:"+getFgCfgPtzLr_scan_enable+"    cfg_pos_dev:"+cfg_pos_dev+"  sensor_size:"+sensor_size+
					   "  mdt_alarm_gap:"+mdt_alarm_gap+"  cfg_mdt_push:"+cfg_mdt_push+"  mdt_push_enable:"+mdt_push_enable+"  bat:"+bat+
					   "  cfg_ptz_selfCheck:"+cfg_ptz_selfCheck+"  cfg_pir_set_dist:"+cfg_pir_set_dist+"  cfg_ptz_track:"+cfg_ptz_track+
					  "  db_work_mod:"+db_work_mod+"  fgLowPwrConsumptionControl:"+fgLowPwrConsumptionControl+"  fgDisableLowPwrConsumptionControl:"+fgDisableLowPwrConsumptionControl+
					 "  pir_sensitivity："+pir_sensitivity+"  mdt_enable："+mdt_enable+"  pir_gap："+pir_gap+"  force_record_enable："+force_record_enable+
					 "  play_flash_music_state："+play_flash_music_state+"  fgNeedclearYunInfo："+fgNeedclearYunInfo+"  fgYunEnable："+fgYunEnable+"  force_record_enable："+force_record_enable+
					 "  whitelight_mode："+whitelight_mode+"  whitelight_delay_force："+whitelight_delay_force+"  whitelight_delay_md："+whitelight_delay_md+
					 "  fgDisableDigitalZoom："+fgDisableDigitalZoom+"  fgPtzCuriseEnable："+fgPtzCuriseEnable+"  fgCfgPtzcruise："+fgCfgPtzcruise+" fgMainStreamH265VideoEnc:"+fgMainStreamH265VideoEnc+
					 " fgSubStreamH265VideoEnc:"+fgSubStreamH265VideoEnc+" oss_configBucket_pre:"+oss_configBucket_pre+ "  pir_enable："+
					 pir_enable+" ;lens_param:"+lens_param+" ;af_max_amp:"+af_max_amp+" ;cfg_lowpwr_protect:"+cfg_lowpwr_protect+
					" ;lowpwr_protect_enable:"+lowpwr_protect_enable);
		}
	}
	/**
	 * Stores every value unchanged, without range checks, and sets isNewSettingParams. Note that
	 * audioType lands in audioCodec, replacing the 0x90 default, and that fgSupportWatchPreset is
	 * set here even though none of the SetCapability methods touch it.
	 */
	public void setSettingParam(String jmodel,String jvendor,int version,
			int sdTotal,int sdFree,int valid,int videoquality,
			int videoflips,int envmode,int motionsensitivity,int alarmmode,
			int recordmode,int audioType,int pirsetting,int irsetting,int speakervolume,
			int micvolume,int Xstep_total,int Xstep_pos,int Ystep_total,
			int Ystep_pos,int zoomsetting,int nGMTDiff,int osdEnable,
			int MotionEnableSwitch,int ir_led_mode,
			int bNorthDaylightSavingTime,
			byte[] preset,String dwUbootVer,String dwEnvVer,String dwKernelVer,String dwRootfsVer,String sAppVer,
			int fgSupportWatchPreset,int bitSummerTimeSwitch) {
		this.jmodel=jmodel;
		this.jvendor=jvendor;
		this.version=version;
		this.sdTotal=sdTotal;
		this.sdFree=sdFree;
		this.valid=valid;
		this.videoquality=videoquality;
		this.videoflips=videoflips;
		this.envmode=envmode;	
		this.motionsensitivity=motionsensitivity;
		this.alarmmode=alarmmode;
		this.recordmode=recordmode;
		this.audioCodec=audioType;
		this.pirsetting=pirsetting;
		this.irsetting=irsetting;
		this.speakervolume=speakervolume;
		this.micvolume=micvolume;
		this.Xstep_total=Xstep_total; 
		this.Xstep_pos=Xstep_pos; 
		this.Ystep_total=Ystep_total; 
		this.Ystep_pos=Ystep_pos; 	
		this.zoomsetting=zoomsetting;
		this.nGMTDiff=nGMTDiff;
		this.osdEnable=osdEnable;
		this.MotionEnableSwitch=MotionEnableSwitch;
		this.ir_led_mode=ir_led_mode;
		// The preset array is kept by reference, so later changes by the caller to that array show
		// through here.
		this.preset = preset;
		this.dwUbootVer = dwUbootVer;
		this.dwEnvVer = dwEnvVer;
		this.dwKernelVer = dwKernelVer;
		this.dwRootfsVer = dwRootfsVer;
		this.sAppVer = sAppVer;
		this.isNewSettingParams = true;
		this.fgSupportWatchPreset = fgSupportWatchPreset;
		this.bitSummerTimeSwitch = bitSummerTimeSwitch;
	}	
	/**
	 * Puts index into saveIndex, not the index field, and stores roomIndex. The connection flags
	 * keep their initial values: online is false and offline is true.
	 */
	public DeviceInfo(int index,String uid, String nickName,
		      String viewAccount,
		      String viewPassword, int roomIndex) 
		   {
		      this.UID = uid;
		      this.nickName = nickName;
		      this.viewAccount = viewAccount;
		      this.viewPassword = viewPassword;  
		      this.roomIndex = roomIndex;
		      this.saveIndex = index;
		   }
	
	/**
	 * Sets online to false and ShowTipsForFormatSDCard to true. offline keeps its initial true,
	 * and the sharing fields stay at their defaults.
	 */
	public DeviceInfo(long DBID,String UUID, String nickName,
		      String UID, String viewAccount,
		      String viewPassword, String status,
		      int EventNotification,
		      int adddevice_time,
		      Bitmap snapshot) 
		   {
		      this.DBID = DBID;
		      this.UUID = UUID;
		      this.nickName = nickName;
		      this.UID = UID;
		      this.viewAccount = viewAccount;
		      this.viewPassword = viewPassword;
		      this.Status = status;
		      this.EventNotification = EventNotification;    	
		      this.adddevice_time = adddevice_time;
		      this.snapshot = snapshot;
		      this.online = false;    	 
		      this.ShowTipsForFormatSDCard = true;
		   }
	/**
	 * Fills fixed default view credentials instead of taking them as arguments. It sets online
	 * from v_online but does not update offline.
	 */
	public DeviceInfo(String uid, String nickName, String location, 
			          boolean isPrivate, boolean isPublic, boolean isShare, boolean v_online)
	{
	   this.UID = uid;
	   this.nickName  = nickName;
	   this.location = location;
	   this.viewAccount = "admin";
	   this.viewPassword = "admin";
	   this.adddevice_time = 0;
	   this.isPublic = isPublic;
	   this.isPrivate = isPrivate;
	   this.isShare = isShare;
	   this.online = v_online;
	   this.isAlarm = false;
	}
	
	/**
	 * Like the DBID constructor above, but it also stores location and the sharing fields isMy,
	 * shareUser and shareMessage.
	 */
	public DeviceInfo(long DBID,String nickName,
		      String UID,String location, String viewAccount,
		      String viewPassword, String status,
		      int EventNotification,
		      int adddevice_time,
		      Bitmap snapshot,
		      boolean isPrivate,
		      boolean isPublic,
		      boolean isShare,
		      boolean isAlarm,
		      boolean isMy,
		      String shareUser,
		      String shareMessage) 
		   {
		      this.DBID = DBID;
		      this.UUID = UUID;
		      this.nickName = nickName;
		      this.UID = UID;
		      this.location = location;
		      this.viewAccount = viewAccount;
		      this.viewPassword = viewPassword;
		      this.Status = status;
		      this.EventNotification = EventNotification;    	
		      this.adddevice_time = adddevice_time;
		      this.snapshot = snapshot;
		      this.online = false;    	 
		      this.ShowTipsForFormatSDCard = true;
		      this.isPublic = isPublic;
		      this.isPrivate = isPrivate;
		      this.isShare = isShare;
		      this.isAlarm = isAlarm;
		      this.isMy = isMy;
		      this.shareUser = shareUser;
		      this.shareMessage = shareMessage;
		   }
		   
		   
		   /**
		    * Leaves UUID null, whereas the otherwise similar constructor further down sets it to
		    * "0".
		    */
		   public DeviceInfo(long DBID,String nickName,
		      String UID, String viewAccount,
		      String viewPassword,
		      int eventNotification,
		      int adddevice_time,boolean isShare,boolean isAlarm,String location) 
		   {
		      this.DBID = DBID;
		      this.nickName = nickName;
		      this.UID = UID;
		      this.viewAccount = viewAccount;
		      this.viewPassword = viewPassword;
		      this.EventNotification = eventNotification;    	
		      this.adddevice_time = adddevice_time;
		      this.online = false;    	 
		      this.ShowTipsForFormatSDCard = true;
				this.isShare = isShare;
				this.isAlarm = isAlarm;
		   }
	/**
	 * Stores its message argument in shareMessage. Status, EventNotification and
	 * ShowTipsForFormatSDCard are not set here, so they keep their defaults.
	 */
	public DeviceInfo(long DBID,String UUID, String nickName,
		      String UID,String location, String viewAccount,
		      String viewPassword, 
		      int adddevice_time,
		      boolean isPrivate,
		      boolean isPublic,
		      boolean isShare,
		      boolean isAlarm,
		      boolean isMy,
		      String shareUser,
		      String message) 
		   {
		      this.DBID = DBID;
		      this.UUID = UUID;
		      this.nickName = nickName;
		      this.UID = UID;
		      this.location = location;
		      this.viewAccount = viewAccount;
		      this.viewPassword = viewPassword;
		      this.adddevice_time = adddevice_time;
		      this.online = false;
		      this.isPublic = isPublic;
		      this.isPrivate = isPrivate;
		      this.isShare = isShare;
		      this.isAlarm = isAlarm;
		      this.isMy = isMy;
		      this.shareUser = shareUser;
		      this.shareMessage = message;  	 
		   }
	
		   //共享设备信息：从DB
		   public DeviceInfo(String uid,String nickName,String location,String shareUser,String shareMessage,boolean isOnline) 
		   {
		      // Marks the entry as not owned by setting isMy to false. Like the location
		      // constructor, it fills the fixed default view credentials.
		      this.UID = uid;
		      this.location = location;
		      this.nickName = nickName;
		      this.shareUser = shareUser;
		      this.shareMessage = shareMessage;
		      this.isMy = false;
		      this.online = isOnline;
		      this.viewAccount = "admin";
			   this.viewPassword = "admin";
		   } 
		   public DeviceInfo(long DBID,String nickName,
			      String UID, String viewAccount,
			      String viewPassword,
			      int eventNotification,
			      int adddevice_time,boolean isShare,boolean isAlarm)  
			   {
				  // UUID is always "0" for entries built here, unlike the matching constructor
				  // above that leaves it null.
				  this.UUID = "0";
			      this.DBID = DBID;
			      this.nickName = nickName;
			      this.UID = UID;
			      this.viewAccount = viewAccount;
			      this.viewPassword = viewPassword;
			      this.EventNotification = eventNotification;    	
			      this.adddevice_time = adddevice_time;
			      this.online = false;    	 
			      this.ShowTipsForFormatSDCard = true;
					this.isShare = isShare;
					this.isAlarm = isAlarm;
			   }
		   @Override
		   public boolean equals(Object obj) {
				// Only UID is compared. Two entries with the same UID are equal whatever their
				// settings, and two entries with null UIDs are also equal.
				if (this == obj)
					return true;
				if (obj == null)
					return false;
				if (getClass() != obj.getClass())
					return false;
				DeviceInfo other = (DeviceInfo) obj;
				if (UID == null) {
					if (other.UID != null)
						return false;
				} else if (!UID.equals(other.UID))
					return false;
				return true;
			}
			@Override
			public int hashCode() {
				// Consistent with equals because it hashes only UID. A null UID hashes to 31 * 1 +
				// 0 = 31. Changing UID while the object sits in a HashSet, or while it is a
				// HashMap key, leaves it in the wrong bucket.
				final int prime = 31;
				int result = 1;
				result = prime * result + ((UID == null) ? 0 : UID.hashCode());
				return result;
			}
			/**
			 * Getters and setters for the capability flags follow. Apart from the gateway setter,
			 * each one just reads or writes its field.
			 */
			public int getFgSupportCamera() {
				return fgSupportCamera;
			}
			public void setFgSupportCamera(int fgSupportCamera) {
				this.fgSupportCamera = fgSupportCamera;
			}
			int fgSupportCamera;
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
			public int getFgSupportTimerRf() {
				return fgSupportTimerRf;
			}
			public void setFgSupportTimerRf(int fgSupportTimerRf) {
				this.fgSupportTimerRf = fgSupportTimerRf;
			}
			public int getFgSupportSetMotorTimer() {
				return fgSupportSetMotorTimer;
			}
			public void setFgSupportSetMotorTimer(int fgSupportSetMotorTimer) {
				this.fgSupportSetMotorTimer = fgSupportSetMotorTimer;
			}
			public int getFgSupportUpg() {
				return fgSupportUpg;
			}
			public void setFgSupportUpg(int fgSupportUpg) {
				this.fgSupportUpg = fgSupportUpg;
			}
			public int getFgSupportPreset() {
				return fgSupportPreset;
			}
			public void setFgSupportPreset(int fgSupportPreset) {
				this.fgSupportPreset = fgSupportPreset;
			}
			public int getFgDefaultEncodeModeIsNTSC() {
				return fgDefaultEncodeModeIsNTSC;
			}
			public void setFgDefaultEncodeModeIsNTSC(int fgDefaultEncodeModeIsNTSC) {
				this.fgDefaultEncodeModeIsNTSC = fgDefaultEncodeModeIsNTSC;
			}
			public int getFgConnWifiUseNl80211() {
				return fgConnWifiUseNl80211;
			}
			public void setFgConnWifiUseNl80211(int fgConnWifiUseNl80211) {
				this.fgConnWifiUseNl80211 = fgConnWifiUseNl80211;
			}
			public int getFgSupportZibeeMode() {
				return fgSupportZibeeMode;
			}
			/**
			 * Besides storing the value, this setter logs it and recomputes defaultIsGateway. A
			 * value of 1 gives true, while 0 or 2 give false.
			 */
			public void setFgSupportZibeeMode(int fgSupportZibeeMode) {
				this.fgSupportZibeeMode = fgSupportZibeeMode;
				Logger.log("网关属性： this.fgSupportZibeeMode:"+this.fgSupportZibeeMode+"      UID:"+UID);
				defaultIsGateway = fgSupportZibeeMode == 1;
				
			}
			public int getFgCmosResetDirNormal() {
				return fgCmosResetDirNormal;
			}
			public void setFgCmosResetDirNormal(int fgCmosResetDirNormal) {
				this.fgCmosResetDirNormal = fgCmosResetDirNormal;
			}
			public int getFgUserSettingAr0130Type() {
				return fgUserSettingAr0130Type;
			}
			public void setFgUserSettingAr0130Type(int fgUserSettingAr0130Type) {
				this.fgUserSettingAr0130Type = fgUserSettingAr0130Type;
			}
			public int getFgUartRecvEn() {
				return fgUartRecvEn;
			}
			public void setFgUartRecvEn(int fgUartRecvEn) {
				this.fgUartRecvEn = fgUartRecvEn;
			}
			public int getFgUseDsa() {
				return fgUseDsa;
			}
			public void setFgUseDsa(int fgUseDsa) {
				this.fgUseDsa = fgUseDsa;
			}
			public int getFgNoGlobalDefense() {
				return fgNoGlobalDefense;
			}
			public void setFgNoGlobalDefense(int fgNoGlobalDefense) {
				this.fgNoGlobalDefense = fgNoGlobalDefense;
			}
			/**
			 * This lower-case-f pair reads and writes the same fgNoGlobalDefense field as the pair
			 * above, so either pair can be used.
			 */
			public int getfgNoGlobalDefense() {
				return fgNoGlobalDefense;
			}
			public void setfgNoGlobalDefense(int fgNoGlobalDefense) {
				this.fgNoGlobalDefense = fgNoGlobalDefense;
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
			public int getFgIrcutDrvUseAmp() {
				return fgIrcutDrvUseAmp;
			}
			public void setFgIrcutDrvUseAmp(int fgIrcutDrvUseAmp) {
				this.fgIrcutDrvUseAmp = fgIrcutDrvUseAmp;
			}
			public int getFgIrcutLineInverse() {
				return fgIrcutLineInverse;
			}
			public void setFgIrcutLineInverse(int fgIrcutLineInverse) {
				this.fgIrcutLineInverse = fgIrcutLineInverse;
			}
			public int getFgUseAudioAmpSw() {
				return fgUseAudioAmpSw;
			}
			public void setFgUseAudioAmpSw(int fgUseAudioAmpSw) {
				this.fgUseAudioAmpSw = fgUseAudioAmpSw;
			}
			public int getFgIrLedUseArrayLed() {
				return fgIrLedUseArrayLed;
			}
			public void setFgIrLedUseArrayLed(int fgIrLedUseArrayLed) {
				this.fgIrLedUseArrayLed = fgIrLedUseArrayLed;
			}
			public int getFgSupportBt() {
				return fgSupportBt;
			}
			public void setFgSupportBt(int fgSupportBt) {
				this.fgSupportBt = fgSupportBt;
			}
			public int getFgSupportAudioDuplex() {
				return fgSupportAudioDuplex;
			}
			public void setFgSupportAudioDuplex(int fgSupportAudioDuplex) {
				this.fgSupportAudioDuplex = fgSupportAudioDuplex;
			}
			public int getFgSupportMotor() {
				return fgSupportMotor;
			}
			public void setFgSupportMotor(int fgSupportMotor) {
				this.fgSupportMotor = fgSupportMotor;
			}
			public int getFgSupportRF() {
				return fgSupportRF;
			}
			public void setFgSupportRF(int fgSupportRF) {
				this.fgSupportRF = fgSupportRF;
			}
			public int getFgSupportPir() {
				return fgSupportPir;
			}
			public void setFgSupportPir(int fgSupportPir) {
				this.fgSupportPir = fgSupportPir;
			}
			/**
			 * SetCapability writes these package-private flags. They stay 0 until SetCapability
			 * runs, and code in the same package can also write them directly.
			 */
			int fgSupportPir;
			int fgSupportRF;
			int fgSupportMotor;
			int fgSupportAudioDuplex;
			int fgSupportBt;
			int fgSupportZibeeMode;//是否支持网关项目
			int fgUartRecvEn;
			int fgUserSettingAr0130Type;
			int fgIrLedUseArrayLed;
			int fgUseAudioAmpSw;
			int fgIrcutLineInverse;
			int fgIrcutDrvUseAmp;
			int fgUseDsa;
			int fgNoGlobalDefense;
			int fgCmosResetDirNormal;//0:cmos 0/0  1:cmos 180/180
			int fgConnWifiUseNl80211;
			int fgDefaultEncodeModeIsNTSC;
			int fgSupportPreset;//是否支持预置点
			int fgSupportUpg;
			int fgSupportSetMotorTimer;
			int fgIrcutDetectInverse;
			int fgDsaCtrlMotor;
			int fgNoSupport720P;
			int fgSupportAfsk;
			int fgSupportAudioIn;
			public int getFgNoSupport720P() {
				return fgNoSupport720P;
			}
			public void setFgNoSupport720P(int fgNoSupport720P) {
				this.fgNoSupport720P = fgNoSupport720P;
			}
			public int getFgSupport1080p() {
				return fgSupport1080p;
			}
			public void setFgSupport1080p(int fgSupport1080p) {
				this.fgSupport1080p = fgSupport1080p;
			}
			int fgSupport1080p;
			int fgSupportFullView;
			int fgSupportSummerTime;

			int fgSupportWatchPreset;

			public int getFgSupportFullView() {
				return fgSupportFullView;
			}
			public int getFgSupportWatchPreset() {
				return fgSupportWatchPreset;
			}
			public void setFgSupportWatchPreset(int fgSupportWatchPreset) {
				this.fgSupportWatchPreset = fgSupportWatchPreset;
			}
			public void setFgSupportFullView(int fgSupportFullView) {
				this.fgSupportFullView = fgSupportFullView;
			}
			public int getFgSupportSummerTime() {
				return fgSupportSummerTime;
			}
			public void setFgSupportSummerTime(int fgSupportSummerTime) {
				this.fgSupportSummerTime = fgSupportSummerTime;
			}
			public int getNewAtrr() {
				return newAtrr;
			}
			public void setNewAtrr(int newAtrr) {
				this.newAtrr = newAtrr;
			}
			/**
			 * Stays -1 until SetCapability(int, int) stores its second argument here.
			 */
			int newAtrr = -1;
			public int getFgSupportSpeaker() {
				return fgSupportSpeaker;
			}
			public void setFgSupportSpeaker(int fgSupportSpeaker) {
				this.fgSupportSpeaker = fgSupportSpeaker;
			}
			int fgSupportSpeaker;//是否支持无线喇叭
			 
			 /**
			  * Returns the value masked to 0-255 by setbP2pVersion, or 0 if that setter has not
			  * run.
			  */
			 public int getP2pVersion() {
			 return bP2pVersion;
		}
		/**
		 * The mask makes the byte unsigned. For example, (byte)0x80 is stored as 128, not -128.
		 */
		public void setbP2pVersion(byte bP2pVersion) {
			Logger.debug("", UID+"    bP2pVersion:"+bP2pVersion);
			this.bP2pVersion = bP2pVersion&0xff;
		}
		/**
		 * Logs on every call. Returns true until setFgSupportZibeeMode has run with a value other
		 * than 1.
		 */
		public boolean isDefaultIsGateway() {
			Logger.log("网关属性： this.fgSupportZibeeMode:"+this.fgSupportZibeeMode+"      UID:"+UID);
			return defaultIsGateway;
		}
		public DevIpInfo getDii() {
			return dii;
		}
		public void setDii(DevIpInfo dii) {
			this.dii = dii;
		}
		private DevIpInfo dii;
		public int getFgCfgPtzLr_scan() {
			return fgCfgPtzLr_scan;
		}
		public void setFgCfgPtzLr_scan(int fgCfgPtzLr_scan) {
			this.fgCfgPtzLr_scan = fgCfgPtzLr_scan;
		}
		public int getGetFgCfgPtzLr_scan_enable() {
			return getFgCfgPtzLr_scan_enable;
		}
		public void setGetFgCfgPtzLr_scan_enable(int getFgCfgPtzLr_scan_enable) {
			this.getFgCfgPtzLr_scan_enable = getFgCfgPtzLr_scan_enable;
		}
		public int getiChannel() {
			return iChannel;
		}
		public void setiChannel(int iChannel) {
			this.iChannel = iChannel;
		}
		/**
		 * True when either stream reports H.265 in byte 19 of the settings payload. If the payload
		 * was shorter than 20 bytes, both fields stay 0 and this returns false.
		 */
		public boolean supportH265(){
			return fgMainStreamH265VideoEnc == 1 || fgSubStreamH265VideoEnc == 1;
		}
		public Bitmap getSnapshot() {
			return snapshot;
		}
		/**
		 * Logs the UID with each new snapshot. The field is transient, so the Bitmap does not
		 * survive deepClone.
		 */
		public void setSnapshot(Bitmap snapshot) {
			Logger.debug("", UID+"    setSnapshot:"+snapshot);
			this.snapshot = snapshot;
		}

		/**
		 * Sets only UUID. UID, which equals and hashCode use, is not changed.
		 */
		public void setUUID(String uUid) {
		UUID = uUid;
	}

}
