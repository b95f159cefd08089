/*
 * Supplies a mode of 2 or 1 to the ModeWatcher base, along with the broadcasts that may change it,
 * in one of two kinds chosen by the constructor. Kind 0 reads the system power-save state from a
 * PowerManager. Kind 1 decides day or night from a cached PrinterDeviceProbe, the device's last
 * known location and a shared SunCalculator, falling back to the clock. source holds either the
 * PowerManager or the DatabaseHolder to match kind, and onChanged forwards every change to
 * owner.applyMode(true, true).
 */
package app.device;

import broadcast.ModeWatcher;

import helpers.TouchMaskDrawable;

import support.DatabaseHolder;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;

import java.util.Calendar;

public final class TimerLoader extends ModeWatcher {
    /**
     * Cast to PowerManager or DatabaseHolder according to kind; pairing the wrong object with a
     * kind would make the cast in currentMode fail.
     */
    public final Object source;
    public final int kind;
    public final CertificateSelectState owner;

    public TimerLoader(CertificateSelectState certificateselectstate, Context context) {
        super(certificateselectstate);
        kind = 0;
        owner = certificateselectstate;
        source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    public TimerLoader(CertificateSelectState certificateselectstate, DatabaseHolder databaseholder) {
        super(certificateselectstate);
        kind = 1;
        owner = certificateselectstate;
        source = databaseholder;
    }

    @Override // ModeWatcher
    public final IntentFilter buildFilter() {
        switch (kind) {
            case 0:
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentfilter;
            default:
                // Kind 1 listens for clock, time zone and minute-tick broadcasts, since any of
                // them can move the current time across a sunrise or sunset.
                IntentFilter intentfilter2 = new IntentFilter();
                intentfilter2.addAction("android.intent.action.TIME_SET");
                intentfilter2.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentfilter2.addAction("android.intent.action.TIME_TICK");
                return intentfilter2;
        }
    }

    @Override // ModeWatcher
    public final int currentMode() {
        Object obj;
        switch (kind) {
            case 0:
                // 2 while power save is on, 1 otherwise.
                return PreviewFrame.isPowerSaveMode((PowerManager) source) ? 2 : 1;
            default:
                DatabaseHolder databaseholder = (DatabaseHolder) source;
                PrinterDeviceProbe databaseholder2 = (PrinterDeviceProbe) databaseholder.state;
                long databasename = databaseholder2.validUntil;
                long DatabaseKeyProvider = System.currentTimeMillis();
                // A cached answer is reused until validUntil passes, which skips the location and
                // sun lookups.
                if (databasename > DatabaseKeyProvider) {
                    obj = databaseholder2.night;
                } else {
                    Context printerhelper = (Context) databaseholder.context;
                    Location printerdevicesdialogstate = null;
                    // Each provider is queried only when its permission is granted and the
                    // provider is enabled; any exception from the query is ignored, which leaves
                    // that location null.
                    if (TouchMaskDrawable.checkPermission(printerhelper, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        LocationManager UrlUtils = (LocationManager) databaseholder.locationManager;
                        Location glideextension = null;
                        try {
                            if (UrlUtils.isProviderEnabled("network")) {
                                glideextension = UrlUtils.getLastKnownLocation("network");
                            }
                        } catch (Exception ignored) {
                        }
                        printerdevicesdialogstate = glideextension;
                    }
                    Location checkLicenseUseCase = null;
                    if (TouchMaskDrawable.checkPermission(printerhelper, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        LocationManager glidebubbles = (LocationManager) databaseholder.locationManager;
                        try {
                            if (glidebubbles.isProviderEnabled("gps")) {
                                checkLicenseUseCase = glidebubbles.getLastKnownLocation("gps");
                            }
                        } catch (Exception ignored) {}
                    }
                    // Use the GPS fix when it is the only one or the newer one.
                    if (checkLicenseUseCase != null && printerdevicesdialogstate != null
                            ? checkLicenseUseCase.getTime() > printerdevicesdialogstate.getTime()
                            : checkLicenseUseCase != null) {
                        printerdevicesdialogstate = checkLicenseUseCase;
                    }
                    if (printerdevicesdialogstate != null) {
                        long databaseopenhelper = System.currentTimeMillis();
                        // SunCalculator.instance is created on first use and then shared. Its
                        // fields hold the results of the latest calculate call, so the order of
                        // the calls below decides which day's values are read.
                        if (SunCalculator.instance == null) {
                            SunCalculator.instance = new SunCalculator();
                        }
                        SunCalculator calculator = SunCalculator.instance;
                        calculator.calculate(printerdevicesdialogstate.getLatitude(), printerdevicesdialogstate.getLongitude(), databaseopenhelper - 86400000);
                        calculator.calculate(printerdevicesdialogstate.getLatitude(), printerdevicesdialogstate.getLongitude(), databaseopenhelper);
                        // isNight, sunrise and sunset are read right after today's calculation;
                        // the 86400000 ms offsets move the time by one day.
                        boolean isNight = calculator.state == 1;
                        long DatabaseKeyProvider2 = calculator.sunrise;
                        long sign = calculator.sunset;
                        calculator.calculate(printerdevicesdialogstate.getLatitude(), printerdevicesdialogstate.getLongitude(), databaseopenhelper + 86400000);
                        // Only tomorrow's sunrise is read from the third calculation.
                        long HELP_SHEET = calculator.sunrise;
                        // Sets when the cached answer expires. Without a sunrise or sunset (-1) it
                        // lasts 12 hours. Otherwise it expires one minute after the next of
                        // today's sunrise, today's sunset or tomorrow's sunrise. Example with
                        // sunrise 06:00 and sunset 18:00: at 05:00 it lasts until 06:01, at 12:00
                        // until 18:01, and at 20:00 until one minute past tomorrow's sunrise.
                        long NgBulkEditHelper = (DatabaseKeyProvider2 == -1 || sign == -1) ? databaseopenhelper + 43200000 : (databaseopenhelper <= sign ? databaseopenhelper > DatabaseKeyProvider2 ? sign : DatabaseKeyProvider2 : HELP_SHEET) + 60000;
                        // Storing the answer and its expiry in the shared probe lets later calls
                        // take the cached path.
                        databaseholder2.night = isNight;
                        databaseholder2.validUntil = NgBulkEditHelper;
                        obj = isNight;
                    } else {
                        // Without a location, 22:00 to 06:00 counts as night.
                        int hour = Calendar.getInstance().get(11);
                        // Field 11 read above is Calendar.HOUR_OF_DAY, on a 0 to 23 scale in the
                        // default time zone.
                        if (hour < 6 || hour >= 22) {
                            obj = Boolean.TRUE;
                        } else {
                            obj = Boolean.FALSE;
                        }
                    }
                }
                // Night maps to 2, day to 1.
                return ((Boolean) obj).booleanValue() ? 2 : 1;
        }
    }

    @Override // ModeWatcher
    public final void onChanged() {
        // Both kinds make the same applyMode(true, true) call on owner.
        boolean bqmailalarmsetup = true;
        boolean DatabaseKeyProvider = true;
        CertificateSelectState CertificateSelectState;
        switch (kind) {
            case 0:
                CertificateSelectState = owner;
                CertificateSelectState.applyMode(bqmailalarmsetup, DatabaseKeyProvider);
                break;
            default:
                CertificateSelectState = owner;
                CertificateSelectState.applyMode(bqmailalarmsetup, DatabaseKeyProvider);
                break;
        }
    }
}
