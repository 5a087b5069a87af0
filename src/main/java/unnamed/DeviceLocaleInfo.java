/*
 * Measurement component that, when initialized, caches the device's current UTC offset in minutes
 * and a lowercase language-country tag; both getters call checkInitialized before returning the
 * cached value.
 */
package unnamed;

import android.accounts.AccountManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * 设备地区信息
 * 该类用于收集设备的时区偏移量（分钟）和区域设置（语言-国家）。
 */
public final class DeviceLocaleInfo extends MeasurementComponent {

  public final long getOffsetMinutes() {
    checkInitialized();
    return offsetMinutes;
  }

  public final String getLocaleTag() {
    checkInitialized();
    return localeTag;
  }

  @Override
  public final boolean onInitialize() {
    // 获取设备设置的时区偏移量（分钟）
    // 计算方式：当前时区偏移毫秒数 + 夏令时偏移毫秒数，然后除以60000转换为分钟
    Calendar cal = Calendar.getInstance();
    // A 3600000 ms zone offset plus a 3600000 ms DST offset gives 7200000 / 1000 / 60 = 120
    // minutes, and a negative offset gives negative minutes.
    offsetMinutes = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / MILLISECONDS_PER_SECOND / SECONDS_PER_MINUTE;
    
    // 获取区域设置（语言和国家代码）
    Locale locale = Locale.getDefault();
    // Lowercasing with Locale.ENGLISH keeps the result independent of the default locale's case
    // rules.
    String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
    String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
    localeTag = TextUtil.concat(language, "-", country);
    
    return false;
    
  }
  public long offsetMinutes;

  public String localeTag;

  private static final long MILLISECONDS_PER_SECOND = 1000L;
  private static final long SECONDS_PER_MINUTE = 60L;

  public DeviceLocaleInfo(NetworkService networkService) {
    super(networkService, 0);
  }
  public AccountManager accountManager;
  public Boolean cachedFlag;
  public long lastUpdated;
}
