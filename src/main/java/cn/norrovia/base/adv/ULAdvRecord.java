/*
 * Joins ad record parts with "|" and writes each record to the info log under this class's tag.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;

/**
 * 广告记录：每条记录写入日志
 **/
public class ULAdvRecord {
    private static final String TAG = ULAdvRecord.class.getSimpleName();
    private static final ULAdvRecord INSTANCE = new ULAdvRecord();

    public static ULAdvRecord getInstance() {
        return INSTANCE;
    }

    /**
     * Example: ("A", "videoPlayStart", "") gives "A|videoPlayStart|", so an empty part still keeps
     * its place.
     */
    public String getRecordFormat(String... parts) {
        return String.join("|", parts);
    }

    public void upDateAdvRecord(String record) {
        ULLog.i(TAG, record);
    }
}
