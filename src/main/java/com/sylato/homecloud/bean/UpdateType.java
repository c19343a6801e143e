/*
 * Reads an update-availability bitmask from a device reply and splits bits 0 to 6 into seven 0/1
 * flags, one per update part. hasNewVersion sums these flags to tell whether anything is offered.
 * The raw mask stays in dataver, and the accessors let callers read or overwrite each flag.
 */
package com.sylato.homecloud.bean;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

public class UpdateType implements Serializable {
	int dataver; // 各位表示是否包含对应文件
	int IncludeUboot; // -x|--incu-ub
	int IncludeEnv; // -x|--incu-en
	int IncludeKerne; // -x|--incu-kE
	int IncludeRootfs; // -x|--incu-fs
	int IncludeConfig; // -x|--incu-cO
	int IncludeIpcupg; // -x|--incu-ip
	int IncludeAllUpdateFile; // -x|--incu-al
	String DevUid = "";
	String IpcupgVer = "";
	int bak;

	public int getBak() {
		return bak;
	}

	public void setBak(int bak) {
		this.bak = bak;
	}

	public int getDataver() {
		return dataver;
	}

	public void setDataver(int dataver) {
		this.dataver = dataver;
	}

	public int getIncludeUboot() {
		return IncludeUboot;
	}

	public void setIncludeUboot(int includeUboot) {
		IncludeUboot = includeUboot;
	}

	public int getIncludeEnv() {
		return IncludeEnv;
	}

	public void setIncludeEnv(int includeEnv) {
		IncludeEnv = includeEnv;
	}

	public int getIncludeKerne() {
		return IncludeKerne;
	}

	public void setIncludeKerne(int includeKerne) {
		IncludeKerne = includeKerne;
	}

	public int getIncludeRootfs() {
		return IncludeRootfs;
	}

	public void setIncludeRootfs(int includeRootfs) {
		IncludeRootfs = includeRootfs;
	}

	public int getIncludeConfig() {
		return IncludeConfig;
	}

	public void setIncludeConfig(int includeConfig) {
		IncludeConfig = includeConfig;
	}

	public int getIncludeIpcupg() {
		return IncludeIpcupg;
	}

	public void setIncludeIpcupg(int includeIpcupg) {
		IncludeIpcupg = includeIpcupg;
	}

	public int getIncludeAllUpdateFile() {
		return IncludeAllUpdateFile;
	}

	public void setIncludeAllUpdateFile(int includeAllUpdateFile) {
		IncludeAllUpdateFile = includeAllUpdateFile;
	}

	public String getDevUid() {
		return DevUid;
	}

	public void setDevUid(String devUid) {
		DevUid = devUid;
	}

	public String getIpcupgVer() {
		return IpcupgVer;
	}

	public void setIpcupgVer(String ipcupgVer) {
		IpcupgVer = ipcupgVer;
	}

	public UpdateType(byte[] data, String dev) {
		super();
		// Reads a little-endian int at offset 4; bytes 0-3 are not read. For fen 0x21,
		// IncludeUboot and IncludeIpcupg become 1 and the other five become 0; bits above 6
		// survive only in dataver.
		int fen = Packet.byteArrayToInt_Little(data, 4);
		dataver = fen;
		IncludeUboot = fen & 0x1;
		IncludeEnv = (fen >> 1) & 0x1;
		IncludeKerne = (fen >> 2) & 0x1;
		IncludeRootfs = (fen >> 3) & 0x1;
		IncludeConfig = (fen >> 4) & 0x1;
		IncludeIpcupg = (fen >> 5) & 0x1;
		IncludeAllUpdateFile = (fen >> 6) & 0x1;
		// The dev argument goes into IpcupgVer; DevUid stays empty unless setDevUid is called.
		this.IpcupgVer = dev;
	}

	public boolean hasNewVersion() {
		// With flags from the constructor each term is 0 or 1, so the result is true exactly when
		// any of bits 0-6 was set.
		int hasUpdateFile = IncludeUboot + IncludeEnv + IncludeKerne
				+ IncludeRootfs + IncludeConfig + IncludeIpcupg
				+ IncludeAllUpdateFile;
		return hasUpdateFile > 0 ? true : false;
	}
}
