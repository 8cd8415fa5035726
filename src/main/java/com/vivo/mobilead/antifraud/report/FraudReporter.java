/*
 * Builds a crash report as JSON text for one throwable, taking app and device fields from the
 * option object on VivoAntiFraud and from DeviceIdManager. A ReportData record is filled in,
 * serialized to JSON, encoded by Codec, and placed in an outer request object next to the record's
 * getData object and several fixed fields. The text of that request object is returned. One
 * instance is created by the nested holder class and reached through getInstance.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.util.Codec;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public final class FraudReporter {
    /**
     * Copies the static option reference once, when the instance is built. If it is null at that
     * moment, vendor and app key are left out of every report this instance builds.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    private FraudReporter() {
    }

    /**
     * The byte argument is ignored; the holder class uses this constructor to create the single
     * instance.
     */
    public FraudReporter(byte marker) {
        this();
    }

    public static FraudReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Prints the throwable and then each cause found by following getCause until it is null.
     * Returns an empty string for null input or when writing fails. Output longer than 4096
     * characters is cut, so a 6000-character trace keeps only characters 0 to 4095.
     */
    private static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            do {
                throwable.printStackTrace(pw);
                throwable = throwable.getCause();
            } while (throwable != null);
            pw.close();
            String result = sw.toString();
            if (result.length() > 4096) {
                result = result.substring(0, 4096);
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fills the same app and device fields that buildReport sets, but adds no stack trace.
     */
    private ReportData buildBaseReport() {
        ReportData baseData = new ReportData();
        baseData.setAppId(StringDecoder.decodeString(new byte[]{
        }, 91));
        baseData.setPackageName(StringCrypto.decodeString(new byte[]{
        }, 163));
        baseData.setSdkVersion(StringDecoder.decodeString(new byte[]{
        }, 135));
        baseData.setOsVersion(Build.VERSION.RELEASE);
        baseData.setModel(Build.MODEL);
        // Vendor and app key are set only when options were present at construction.
        if (vivoOption != null) {
            baseData.setVendor(vivoOption.getVendor());
            baseData.setAppKey(vivoOption.getAppKey());
        }
        baseData.setSettingsId(DeviceIdManager.getInstance().getSettingsId());
        baseData.setDirectoryId(DeviceIdManager.getInstance().getDirectoryId());
        baseData.setId(DeviceIdManager.getInstance().getId());
        return baseData;
    }

    /**
     * Any Throwable raised while building the report is caught, and its toString text is returned
     * in place of the JSON. The method therefore returns a string in both cases.
     */
    public final String buildReport(Throwable throwable) {
        String encodedData;
        try {
            ReportData crashReportData = new ReportData();

            crashReportData.setAppId(StringDecoder.decodeString(new byte[]{
            }, 45));
            crashReportData.setPackageName(StringCrypto.decodeString(new byte[]{
            }, 66));
            crashReportData.setSdkVersion(StringCrypto.decodeString(new byte[]{
            }, 217));
            crashReportData.setOsVersion(Build.VERSION.RELEASE);
            crashReportData.setModel(Build.MODEL);
            if (vivoOption != null) {
                crashReportData.setVendor(vivoOption.getVendor());
                crashReportData.setAppKey(vivoOption.getAppKey());
            }
            crashReportData.setSettingsId(DeviceIdManager.getInstance().getSettingsId());
            crashReportData.setDirectoryId(DeviceIdManager.getInstance().getDirectoryId());
            crashReportData.setId(DeviceIdManager.getInstance().getId());
            // The trace is set before serialization so that it is part of the encoded payload.
            crashReportData.setStackTrace(stackTraceOf(throwable));
            // Serializes the whole record to JSON and converts the text to bytes with the platform
            // default charset. Codec encodes those bytes, and the result is later stored as one
            // field of the request.
            encodedData = Codec.encode(Codec.toJson(crashReportData).toString().getBytes());

            JSONObject requestBody = new JSONObject();
            // The record's getData object goes into the request unencoded, next to the encoded
            // copy of the full record.
            JSONObject deviceJson = crashReportData.getData();
            requestBody.put(StringCrypto.decodeString(new byte[]{
            }, 132), deviceJson);
            requestBody.put(StringCrypto.decodeString(new byte[]{
            }, 80), StringDecoder.decodeString(new byte[]{
            }, 164));
            // This field is present only when options existed at construction.
            if (vivoOption != null) {
                requestBody.put(StringCrypto.decodeString(new byte[]{
                }, 154), vivoOption.getAppKey());
            }
            requestBody.put(StringCrypto.decodeString(new byte[]{
            }, 50), 1);
            requestBody.put(StringDecoder.decodeString(new byte[]{
            }, 89), encodedData);
            // These two fields are always sent as empty strings.
            requestBody.put(StringCrypto.decodeString(new byte[]{
            }, 83), "");
            requestBody.put(StringCrypto.decodeString(new byte[]{
            }, 69), "");

            return requestBody.toString();

        } catch (Throwable t) {
            return t.toString();
        }
    }

    /**
     * The JVM initializes this class, and with it INSTANCE, on first use, and runs that
     * initialization once even when callers race.
     */
    public static final class SingletonHolder {
        private static final FraudReporter INSTANCE = new FraudReporter((byte) 0);

        private SingletonHolder() {
        }

        public static FraudReporter getInstance() {
            return INSTANCE;
        }
    }
}
