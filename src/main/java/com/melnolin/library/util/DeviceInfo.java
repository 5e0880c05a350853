/*
 * Static helpers that report device, network and app details as strings or ints. Many turn an
 * empty value or a caught exception into a placeholder such as "-", "", 0 or a default name.
 * getDeviceId falls back from telephony to the settings provider to InstallationId. getMacAddress
 * tries WifiInfo, then the eth0 and wlan0 interfaces through getHardwareAddress, which in turn
 * falls back to readTextFile on a sysfs path.
 */
package com.melnolin.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

import com.melnolin.library.melnolin.util.DeviceIdStore;
import com.melnolin.library.melnolin.util.NetworkTypeUtil;

/**
 * 设备信息类。
 */
public class DeviceInfo {

	/**
	 * 获取手机品牌。
	 * @return
	 */
	public static String getBrand() {
		String brand = Build.BRAND;
		// TextUtils.isEmpty treats both null and "" as empty, so either one yields "-".
		return TextUtils.isEmpty(brand) ? "-" : brand;
	}

	/**
	 * 获取平台名称。
	 */
	public static String getPlatformName(int platform) {
		String fullname = "";
		// Any platform other than 7 or 0 gives an empty string.
		switch (platform) {
		case 7:
			fullname = "OM_TV_V";
			break;
		case 0:
			fullname = "OM_android_V";
		}
		return fullname;
	}

	/**
	 * 获取设备ID。
	 * @param context 环境对象
	 * @return    依次尝试返回 "IMEI:..."、"ANDROID_ID:..."，都获取不到时返回 "UUID:..."。
	 */
	public static String getDeviceId(Context context) {
		// Each fallback runs only when the step before it produced null. With no TelephonyManager
		// and an ANDROID_ID of "abc", the result is "ANDROID_ID:abc".
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm != null ? tm.getDeviceId() : null;
		deviceId = deviceId != null ? "IMEI:" + deviceId : null;
		if(deviceId == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			deviceId = androidId != null ? "ANDROID_ID:" + androidId : null;
		}
		if(deviceId == null) {
			// InstallationId reads or creates its file and throws a RuntimeException if that I/O
			// fails.
			deviceId = "UUID:" + InstallationId.getInstallationId(context);
		}
		return deviceId;
	}

	/**
	 * 根据Path返回text文件内容。带UTF-8 BOM时去掉BOM并按UTF-8解码，否则按平台默认编码解码。
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static String readTextFile(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path), 1024);
		boolean utf8BOM = false;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
			byte[] bs = new byte[1024];
			int len = -1;
			int total = 0;
			while ((len = in.read(bs)) != -1) {
				// The check runs only on the first chunk (total == 0), and a match drops 3 bytes
				// from it: a first read of 10 bytes starting with the BOM writes 7.
				if (total == 0 && bs[0] == -17 && bs[1] == -69 && bs[2] == -65) {
					//ef bb bf utf8 bom
					out.write(bs, 3, len - 3);
					utf8BOM = true;
				} else {
					out.write(bs, 0, len);
				}
				// total includes the dropped BOM bytes; here it only marks whether the first chunk
				// has been seen.
				total += len;
			}
			String string = null;
			if(utf8BOM) {
				string = new String(out.toByteArray(), "UTF-8");
			} else {
				// Without a BOM, the bytes are decoded with the platform default charset.
				string = new String(out.toByteArray());
			}
			return string;
		} finally {
			// Close failures are swallowed so they cannot replace the returned string or an
			// exception thrown earlier.
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * 获取IP地址。
	 * @param ipv4  是否是Ipv4 
	 * @return  第一个非回环地址，获取不到时返回 "-"
	 */
	public static String getIpAddress(boolean ipv4) {
		// The "-" default survives when no address matches or when any exception is caught.
		String ipAddress = "-";
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						// The address text is upper-cased before the IPv4 test, so IPv6 hex digits
						// come out in uppercase.
						String host = addr.getHostAddress().toUpperCase();
						boolean isIPv4 = InetAddressUtils.isIPv4Address(host);
						if (ipv4) {
							if (isIPv4) {
								// The first match in interface enumeration order wins.
								return ipAddress = host;
							}
						} else {
							if (!isIPv4) {
								int delim = host.indexOf('%'); // drop ip6 zone suffix
								// "FE80::1%WLAN0" becomes "FE80::1".
								return ipAddress = delim < 0 ? host : host.substring(0, delim);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return ipAddress;
	}

	/**
	 * 获取手机型号，一般是以空格分开。如 M452 Router/CDL89
	 */
	public static String getModel() {
		String model = Build.MODEL;
		return TextUtils.isEmpty(model) ? "-" : model;
	}

	/**
	 * 获取Mac地址。
	 * 初始化WifiMgr时：Only an application with the {@code ACCESS_WIFI_STATE} permission can use the Wi-Fi service. 
	 * @param context
	 * @return  如 00:11:22:33:44:55，获取不到时返回 "-"
	 */
	public static String getMacAddress(Context context) {
		String macAddress = null;
		// Sources are tried in order: the Wi-Fi connection info, then eth0, then wlan0. Each hit
		// is upper-cased and trimmed, and "-" is returned when all three are empty.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();
		if (!TextUtils.isEmpty(macAddress)) {
			macAddress = macAddress.toUpperCase().trim();
		} else {
			String[] interfaces = { "eth0", "wlan0" };
			macAddress = getHardwareAddress(interfaces[0]);
			if (!TextUtils.isEmpty(macAddress)) {
				macAddress = macAddress.toUpperCase().trim();
			} else {
				macAddress = getHardwareAddress(interfaces[1]);
				if (!TextUtils.isEmpty(macAddress)) {
					macAddress = macAddress.toUpperCase().trim();
				} else {
					macAddress = "-";
				}
			}
		}
		return macAddress;
	}

	@SuppressLint("NewApi")
	private static String getHardwareAddress(String iface) {
		String hardWareAddress = null;
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// Interface names are compared case-insensitively. A null iface takes the first
				// interface listed.
				if (iface != null && !intf.getName().equalsIgnoreCase(iface)) continue;
				byte[] addr = intf.getHardwareAddress();
				// A matching interface with no hardware address ends the search with null instead
				// of trying later interfaces.
				if (addr == null) return null;
				StringBuilder buf = new StringBuilder();
				for (int i = 0; i < addr.length; i++) {
					// Bytes 0x0A and 0xFF format as "0A:FF:"; the trailing colon is removed below,
					// giving "0A:FF".
					buf.append(String.format("%02X:", addr[i]));  
				}     
				if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
				return hardWareAddress = buf.toString();
			}
		} catch (Exception e) {
			// 回退为读取 sysfs 中的地址文件
			try {
				// This is reached only when the interface scan throws. It reads the address from
				// sysfs, and an IOException there gives null.
				hardWareAddress = readTextFile("/sys/class/net/" + iface + "/address").toUpperCase().trim();
			} catch (IOException e1) {
				hardWareAddress = null;
			}
		}
		// Null is returned when no interface name matches.
		return hardWareAddress;
	}

	/**
	 * 返回应用的版本号（versionCode），获取失败时返回0。
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// The value stays 0 if the package lookup throws.
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
		} catch(Exception e) {}
		return versionCode;
	}

	/**
	 * 获取平台SDK版本号。
	 * @return  如 10
	 */
	public static String getSdkVersion() {
		String sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		return TextUtils.isEmpty(sdkVersion) ? "-" : sdkVersion;
	}

	/**
	 * 返回应用的版本名称。
	 * @param context
	 * @return  如 1.2.0
	 */
	public static String getVersionName(Context context) {
		// The value stays "" on failure; a package with no versionName returns null.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		} catch(Exception e) {}
		return versionName;
	}

	public static String getOmVersionName(Context context) {
		String omVersionName = "noVersion";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A null metaData throws inside the try and keeps "noVersion". A missing key makes
			// Bundle.getString return null, which replaces the default.
			omVersionName = appInfo.metaData.getString("OM_VERSIONNAME");
		} catch (Exception e) {}
		return omVersionName;
	}

	public static String getChannel(Context context) {
		String channel = "noChannel";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The same rules apply here: null metaData keeps "noChannel", and a missing key yields
			// null.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch(Exception e) {}
		return channel;
	}

	/**
	 * 先用context初始化NetworkTypeUtil，再返回其结果。
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkTypeName(Context context) {
		NetworkTypeUtil.getNetworkType(context);
		return NetworkTypeUtil.getNetworkTypeName();
	}
	
	/**
	 * 返回DeviceIdStore为该context提供的Id。
	 * @param context
	 * @return
	 */
	public static String getStoredDeviceId(Context context){
		return DeviceIdStore.getDeviceId(context);
	}
	

	/**
	 * 日志的软件版本数据段：如 "/OM_TV_V1.0.0"。
	 */
	public static String getAppVersion(Context context) {
		// If the version name lookup fails, the result is just "/OM_TV_V".
		return "/" + getPlatformName(7) + getVersionName(context);
	}

	/**
	 * 获取设备名称（Build.DEVICE），为空时返回 "-"。
	 */
	public static String getDeviceName() {
		String device = Build.DEVICE;
		return TextUtils.isEmpty(device) ? "-" : device;
	}

	/**
	 * 运营商代码（两位）："00" 表示未知（无SIM卡），否则为SIM运营商MNC的两位。
	 */
	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm != null ? tm.getSimOperator() : null;
		// The SIM operator string begins with a 3-digit country code. Anything shorter than 5
		// characters gives "00", and "12345" gives "45".
		if (TextUtils.isEmpty(operator) || operator.length() < 5) {
			return "00";
		}
		return operator.substring(3, 5);
	}
}
