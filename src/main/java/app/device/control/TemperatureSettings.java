/*
 * Sends temperature measurement, body type, prompt volume and language settings for a device to
 * ChannelManagement, one call per method. Read requests return nothing here; any reply comes back
 * through ChannelManagement. setTemperatureInfo2 unpacks a TemperatureInfo into ten positional
 * arguments. One instance is shared by callers.
 */
package app.device.control;

import model.TemperatureInfo;

import com.tutk.IOTC.ChannelManagement;

public class TemperatureSettings {
    private static TemperatureSettings instance;

    /**
     * Synchronized, so the single instance is created at most once.
     */
    public static synchronized TemperatureSettings getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                instance = new TemperatureSettings();
            }
        }
        return instance;
    }

    /**
     * 请求测温参数
     * @param did 设备UID
     */
    public void getTemperatureInfo2(String did) {
        // Only sends the request; the measurement parameters come back through ChannelManagement.
        ChannelManagement.getInstance().getTemperatureInfo(did);
    }

    /**
     * 获取体型标准值
     */
    public void getBodyParamInfo(String did) {
        ChannelManagement.getInstance().getBodyParmInfo(did);
    }

    /**
     * 查询提示音播放音量
     */
    public void getTpVolume(String did) {
        ChannelManagement.getInstance().getTPVol(did);
    }

    /**
     * 请求设备设置信息
     */
    public void getSettingInfo(String did) {
        ChannelManagement.getInstance().getSettingInfomation(did);
    }

    /**
     * 测温补偿
     * @param value 要调整的值
     */
    public void setTemperatureCompensate2(String did, int value) {
        // value is passed through as an int with no range check here.
        ChannelManagement.getInstance().setTemperatureCompensate(did, value);
    }

    /**
     * 切换工作语言
     * @param language 语言编号
     */
    public void switchLanguage(String did, int language) {
        ChannelManagement.getInstance().SwitchLanguage(did, language);
    }

    /**
     * 设置温度相关参数
     * @param info 温度参数
     */
    public void setTemperatureInfo2(String did, TemperatureInfo info) {
        // The fields must stay in this order to match the positional parameters. If info is null,
        // the first field access throws NullPointerException.
        ChannelManagement.getInstance().setTemperatureInfo(did, info.thermometerUnit,
                info.autoCorrect, info.limitBuzzer, info.lowTempDetect,
                info.thermostatMode, info.thermostatTempValue, info.thermostatTempMin,
                info.thermostatTempMax, info.thermometerEmissivity, info.lowTempMin);
    }

    /**
     * 设置体型分类模式
     */
    public void setBodyWidthLevel2(String did, int rank) {
        ChannelManagement.getInstance().setBodyWidthLevel(did, rank);
    }

    /**
     * 设置测量时间
     * @param tempTime 测温的时间
     * @param tempTimeForDay 测温白天的时间
     * @param tempTimeForNight 测温黑夜的时间
     */
    public void setBodyTempMeasureTime2(String did, int tempTime, int tempTimeForDay, int tempTimeForNight) {
        // The three time values are forwarded in the same order they are declared.
        ChannelManagement.getInstance().setBodyTempMeasureTime(did, tempTime, tempTimeForDay, tempTimeForNight);
    }

    /**
     * 设置体温传感器灵敏度
     * @param sensitivity 温度传感器的灵敏度
     */
    public void setTemperatureSensitivity(String did, int sensitivity) {
        ChannelManagement.getInstance().setTempertureSensitivity(did, sensitivity);
    }

    /**
     * 设置开始测量的最低温度
     */
    public void setStartCheckMinTemperature(String did, int minTemp) {
        ChannelManagement.getInstance().setStartCheckMinTemperture(did, minTemp);
    }

    /**
     * 设置测量温度阈值
     */
    public void setTemperatureThreshold2(String did, int threshold) {
        ChannelManagement.getInstance().setTemperatureThreshold(did, threshold);
    }

    /**
     * 调整提示音播放音量
     */
    public void setTpVolume(String did, int volume) {
        ChannelManagement.getInstance().setTPVol(did, volume);
    }
}
