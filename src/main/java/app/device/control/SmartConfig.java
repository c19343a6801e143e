/*
 * Runs a Wi-Fi provisioning session that sends the network name and password over several channels
 * at once: a WiFiDirectConfig network config, a repeating multicast send on a background thread, a
 * sound token played after a 2 second delay, and a UDP listener on port 24240 whose results go to
 * the caller's Handler. The running and listening flags plus a per-session lock object are shared
 * by these threads and tell them when to stop. stopSmartConfig clears both flags and stops each
 * helper that exists; threads notice only when they next check the flags.
 */
package app.device.control;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.homecloud.util.APHelper;
import com.sylato.homecloud.util.ByteUtil;
import com.sylato.homecloud.util.MyVoicePlayer;
import com.sylato.homecloud.util.UDPHelper;

import discovery.MulticastController;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * SmartConfig - 智能配置管理类
 * 负责处理设备的一键配置功能，包括UDP通信、音频配置和多播发送
 */
public class SmartConfig {
    
    // Wi-Fi 连接信息
    private String ssidValue = "";
    private String passwordValue = "";
    
    // UDP通信相关
    private UDPHelper udpHelper;           // UDP通信助手
    private APHelper apHelper;             // AP热点助手
    private VoicePlayer voicePlayer;       // 语音播放器
    
    // 线程和状态控制
    private Thread keepAliveThread = null; // 保持活跃线程
    /**
     * Set only once the UDP listener starts; toggleSmartConfig takes its start branch only while
     * this is false.
     */
    private boolean listening = false;     // 是否正在监听
    private boolean running = false;       // 智能配置是否正在运行
    /**
     * Replaced by a new object on each start; a multicast thread keeps looping only while this
     * still points at the lock it was started with.
     */
    private Object lock;                   // 同步锁对象
    
    // IP地址信息
    private int localIp;                   // 本地IP地址
    private String header;                 // 头部数据
    
    // 多播发送相关
    private MulticastController multiCastSender = new MulticastController();
    private String multiCastSsid;          // 多播SSID数据
    private String multiCastKey;           // 多播密钥数据

    /**
     * 计算校验和
     * 使用异或运算计算SSID和密码的校验和
     * 
     * @param ssid WiFi网络名称
     * @param password WiFi密码
     * @return 校验和值
     */
    private int computeChecksum(final String ssid, final String password) {
        // 获取SSID和密码中较长的字节数
        int length = Math.max(ssid.getBytes().length, password.length());
        // XOR over positions up to the longer length, mixing SSID bytes with password chars.
        // Example: SSID "ab" and password "a" give 0x61^0x61 = 0 at index 0, then 0x62 at index 1,
        // so 0x62, printed as "62" in the header.
        int checksum = 0;
        
        // 逐字节进行异或运算
        for (int i = 0; i < length; ++i) {
            checksum = checksum
                    ^ (i < ssid.getBytes().length ? ssid.getBytes()[i] & 0x00FF : 0)
                    ^ (i < password.length() ? password.charAt(i) : 0);
        }
        
        return checksum;
    }

    /**
     * 构建SSID密钥
     * 生成包含网络信息和本地IP的密钥字符串
     * 
     * @param ssidValue 网络SSID
     * @param passwordValue 网络密码
     * @return 格式化的SSID密钥字符串
     */
    private String buildSsidKey(String ssidValue, String passwordValue) {
        // Lengths are in chars and each is encoded as the single character '0' + length, so a
        // length of 10 or more yields a non-digit character.
        int ssidLength = ssidValue.length();      // SSID长度
        int passwordLength = passwordValue.length(); // 密码长度
        
        // 等待200毫秒后获取本地IP地址
        int localIpAddr = 0;
        try {
            // Sleeps 200 ms before reading the source address, delaying the Handler thread this
            // runs on; an interrupt is ignored.
            Thread.sleep(200);
        } catch (Exception e) {
            // 忽略中断异常
        }
        localIpAddr = WiFiDirectConfig.GetSocketSrcIPAddr();

        // 创建字符数组来构建密钥
        char[] ssidKeyPart = new char[128];
        
        // 初始化数组为空字符
        for (int j = 0; j < 128; j++) {
            ssidKeyPart[j] = 0x0;
        }
        
        // 构建SSID密钥：长度 + SSID + 密码长度 + 密码
        // 第一个字符：SSID长度
        ssidKeyPart[0] = (char) ('0' + ssidLength);
        
        // 添加SSID字符
        final char[] ssid = ssidValue.toCharArray();
        int i = 0, j = 0;
        for (i = 0; i < ssidLength; ++i) {
            ssidKeyPart[j + 1] = ssid[i];
            j++;
        }
        // j now points just past the SSID. Example: SSID "ab" and password "xyz" build
        // '2','a','b','3','x','y','z', giving "2ab3xyz" followed by the address as eight hex
        // digits.
        j += 1;  // 移到SSID之后的位置
        
        // 密码长度字符
        ssidKeyPart[j] = (char) ('0' + passwordLength);
        j++;
        
        // 添加密码字符
        if (passwordLength > 0) {
            // The two strings plus the two length characters must fit in the 128-char array, or an
            // index exception is thrown.
            final char[] passwd = passwordValue.toCharArray();
            for (i = 0; i < passwordLength; ++i) {
                ssidKeyPart[j++] = passwd[i];
            }
        }
        
        // 组合SSID密钥和本地IP地址
        String ssidKey = String.format("%s%08x",
                new String(ssidKeyPart).trim(),
                ByteUtil.htonl(localIpAddr));
        Log.v("token ", "ssidkey generated");
        
        return ssidKey;
    }

    /**
     * 切换智能配置状态
     * 启动或停止智能配置功能
     * 
     * @param context 应用上下文
     * @param ssid WiFi网络名称
     * @param password WiFi密码
     * @param handler UI线程处理器
     */
    public void toggleSmartConfig(final Context context, final String ssid, final String password, final Handler handler) {
        // An active session is stopped first; because stopSmartConfig clears listening, the start
        // branch below then runs, so toggling while running restarts rather than stops.
        if (running) {
            stopSmartConfig();
        }

        // 启动网络配置
        WiFiDirectConfig.StartnetConfig(ssidValue, ssid, password, 50000);
       
        // Header layout: '=', SSID byte length and password byte length each as '0' plus the
        // length, the checksum as two hex digits, and the local address after ByteUtil.htonl as
        // eight hex digits.
        if (listening == false) {
            // 获取本地IP地址
            localIp = WiFiDirectConfig.GetSocketSrcIPAddr();
            
            // 构建头部字符串
            header = String.format("%c%c%c%02x%08x",
                '=',  // 标识符
                '0' + ssid.getBytes().length,    // SSID长度
                '0' + password.getBytes().length,// 密码长度
                computeChecksum(ssid, password),  // 校验和
                ByteUtil.htonl(localIp));        // 本地IP

            MulticastController.running = true;
            
            // 构建多播密钥数据
            multiCastKey = String.format("%02x%02x%s%08x",
                password.getBytes().length,  // 密码长度
                8,                           // 固定值8
                password,                    // 密码
                ByteUtil.htonl(localIp));    // 本地IP
                
            // 构建多播SSID数据
            multiCastSsid = String.format("%02x%02x%s%08x",
                ssid.getBytes().length,   // SSID长度
                8,  // 固定值8
                ssid,                     // SSID
                0,  // 填充
                0); // 填充
            running = true;

            // A fresh lock object marks this session, so a thread left from an earlier session
            // exits once lock is replaced.
            final Object myLock = new Object();
            lock = myLock;
            // 启动多播发送线程
            new Thread() {
                public void run() {
                    synchronized (myLock) {
                        // One cycle sends the multicast data, waits 2 s and then 5 s, stops the
                        // sender and waits 7 s, about 14 s in all; the flags are rechecked between
                        // steps so a stop is seen within one sleep.
                        while (running && lock == myLock) {
                            // 发送多播数据
                            multiCastSender.start2(multiCastSsid,multiCastKey);
                            Log.e("smart" ,running+" = mRunning   StartSmartConnection 一键配置mMultiCastssid："+multiCastSsid);
                            
                            // 等待2秒
                            try {
                                Thread.sleep(2 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!running || lock != myLock) {
                                break;
                            }
                          
                            // 等待5秒
                            try {
                                Thread.sleep(5 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!running || lock != myLock) {
                                break;
                            }
                                
                            // 停止多播发送
                            MulticastController.running = false;
                            multiCastSender.stop();
                            if (!running || lock != myLock) {
                                break;
                            }
                                    
                            // 等待7秒
                            try {
                                Thread.sleep(7 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }.start();
            
            // 延迟2秒后开始声波配置
            voicePlayer = MyVoicePlayer.getInstance();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Skips the sound token if the session was stopped during the 2 s delay.
                    if (running == false) {
                        return;
                    } 
                    // 设置音频频率范围
                    int freqs[] = new int[19];
                    // 19 frequency values from 4000 to 6700 in steps of 150 (4000 + 18 × 150 =
                    // 6700).
                    for (int i = 0; i < 19; ++i) {
                        freqs[i] = 4000 + i * 150;
                    }
                    voicePlayer.setFreqs(freqs);
                    // 编码SSID密钥并播放
                    String vTokens = DataEncoder.encodeString(buildSsidKey(ssid, password));
                    voicePlayer.play(vTokens, 300, 3000);
                }
                
            }, 2 * 1000); // 2秒延迟
           
            // 启动UDP监听
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Replies from the device arrive on UDP port 24240 and are delivered through the
            // caller's Handler.
            udpHelper = new UDPHelper(24240, wifiManager);
            udpHelper.setCallBack(handler);
            listening = true;
            udpHelper.StartListen();

            // 启动保持活跃线程
            if (keepAliveThread == null) {
                // Created only when no keep-alive thread is stored; it only sleeps in 32.2 s steps
                // until listening or running is cleared, so it may outlive a stop by up to that
                // long.
                keepAliveThread = new Thread() {
                    @Override
                    public void run() {
                        while (listening && running) {
                            try {
                                Thread.sleep(32200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                keepAliveThread.start();
            }
        } else {
           // Reached when a start call finds listening already true; it clears the flags and stops
           // each helper that exists, without the multiCastSender.stop call that stopSmartConfig
           // makes.
           listening =false;
           {
           	keepAliveThread =null;
           }
        running = false;
        WiFiDirectConfig.StopConfig();
        if (udpHelper != null) {
            udpHelper.StopListen();
        }
        if (voicePlayer != null) {
            voicePlayer.stop();
        } 
        if (multiCastSender != null) {
            MulticastController.running = false;
        }
        if (apHelper != null) {
            apHelper.stopListen();
        }

            
        }
    }

    /**
     * 停止智能配置功能
     * 清理所有相关资源和停止相关服务
     */
    public void stopSmartConfig() {
        // Dropping keepAliveThread only forgets the reference; the thread exits at its next
        // wake-up, and the null lets the next start create a new one.
        listening =false;
        {
        	keepAliveThread =null;
        }
     running = false;
     WiFiDirectConfig.StopConfig();
     if (udpHelper != null) {
         udpHelper.StopListen();
     }
     if (voicePlayer != null) {
         voicePlayer.stop();
     } 
     // Stops the current send and clears the shared static flag that the multicast thread also
     // toggles.
     if (multiCastSender != null) {
    	 multiCastSender.stop();
         MulticastController.running = false;
     }
     if (apHelper != null) {
         apHelper.stopListen();
     }

    }
}
