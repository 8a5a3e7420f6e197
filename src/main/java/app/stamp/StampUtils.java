/*
 * Keeps several unrelated helpers behind two untyped fields, data and context, whose types depend
 * on which constructor or init call set them, so each method works only after its matching setup
 * and otherwise fails a cast. With a Context it formats stamp text: SRT timestamps, dates, times,
 * altitude, and GPS positions with a bearing. Built with kind 11 it is a weak-value map guarded by
 * a ReentrantLock. After init(boolean, ...) it signs or verifies GOST 3410 signatures. Other
 * setups run a wrapped generator under two keys, collect RDN entries, or multiply a block through
 * a lookup table.
 */
package app.stamp;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.FragmentContainerView;



import crypto.Engine;
import crypto.Mode;
import crypto.OutputGenerator;



import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;


import net.sourceforge.opencamera.LocationFormat;
import net.sourceforge.opencamera.R;

import params.KeyPairParameters;
import params.OutputParameters;
import params.Parameter;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x500.style.AbstractX500NameStyle;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.DSAExt;
import org.bouncycastle.crypto.params.GOST3410KeyParameters;
import org.bouncycastle.crypto.params.GOST3410Parameters;
import org.bouncycastle.crypto.params.GOST3410PrivateKeyParameters;
import org.bouncycastle.crypto.params.GOST3410PublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.Pack;
import org.greenrobot.greendao.identityscope.IdentityScope;

public class StampUtils implements OutputGenerator, DSAExt, IdentityScope {
    /**
     * The value each role works on: a Context, a HashMap of weak references, a GOST key, a wrapped
     * generator, a name style, or a constructor argument, depending on setup.
     */
    public Object data;
    /**
     * The companion object for that role: a DecimalFormat, the ReentrantLock, a SecureRandom, a
     * KeyPairParameters, a Vector of RDNs, a long[][] table, or the second constructor argument.
     */
    public Object context;

    @Override
    public void reserveRoom(int count) {

    }

    public StampUtils(Context context) {
        this.data = context;
        // The pattern always shows one decimal place and at least one integer digit, so 0.04
        // formats as "0.0" and 328.084 as "328.1".
        this.context = new DecimalFormat("#0.0");
    }

    public static String formatSrtTimestamp(long milliseconds) {
        // For example, 3,723,456 ms splits into 1 hour, 2 minutes, 3 seconds and 456 ms and prints
        // "01:02:03,456"; hours do not wrap at 24, so they can have more than two digits.
        int millisecondsPart = (int) milliseconds % 1000;
        int seconds = (int) (milliseconds / 1000L) % 60;
        int minutes = (int) (milliseconds / 60000L % 60L);
        int hours = (int) (milliseconds / 3600000L);

        return String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d",
                hours, minutes, seconds, millisecondsPart);
    }

    public static String formatStampDate(String dateFormat, Date date) {
        String dateString = "";
        // The none key returns an empty string, and any key that matches none of the named
        // patterns uses the default locale's date format; a null key throws NullPointerException.
        if (!dateFormat.equals("preference_stamp_dateformat_none")) {
            switch (dateFormat) {
                case "preference_stamp_dateformat_yyyymmdd":
                    dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                    break;
                case "preference_stamp_dateformat_ddmmyyyy":
                    dateString = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
                    break;
                case "preference_stamp_dateformat_mmddyyyy":
                    dateString = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(date);
                    break;
                default:
                    dateString = DateFormat.getDateInstance().format(date);
                    break;
            }
        }
        return dateString;
    }

    public static String formatStampTime(String timeFormat, Date date) {
        String timeString = "";
        // Follows the same rules as formatStampDate; the 12-hour pattern appends the locale's
        // AM/PM marker.
        if (!timeFormat.equals("preference_stamp_timeformat_none")) {
            switch (timeFormat) {
                case "preference_stamp_timeformat_24hour":
                    timeString = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
                    break;
                case "preference_stamp_timeformat_12hour":
                    timeString = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(date);
                    break;
                default:
                    timeString = DateFormat.getTimeInstance().format(date);
                    break;
            }
        }
        return timeString;
    }

    public StampUtils(OutputGenerator digest) {
        // Only data is set here; generate also needs init(CipherParameters) to have put a
        // KeyPairParameters into context.
        this.data = digest;
    }

    /**
     * Creates the locked weak-reference map when kind is 11; any other kind leaves both fields unset.
     */
    public StampUtils(int kind) {
        if (kind != 11) {
            return;
        }
        // Values are held as WeakReferences, so a value can vanish once nothing else references
        // it, and lookups for its key then return null.
        this.data = new HashMap<>();
        this.context = new ReentrantLock();
    }

    /**
     * Sign the passed in message using the key we were initialised with.
     *
     * @param message the message to be signed.
     * @return two big integers representing the r and s values respectively.
     */
    @Override
    public BigInteger[] generateSignature(byte[] message) {
        // Requires init(true, ...) first, so that data holds the private key and context the
        // SecureRandom; otherwise the casts fail.
        GOST3410KeyParameters key = (GOST3410KeyParameters) data;
        GOST3410Parameters p = key.getParameters();
        // The message bytes are reversed and read as an unsigned number, so the last byte becomes
        // the most significant.
        byte[] mBytes = Arrays.reverse(message);
        BigInteger m = new BigInteger(1, mBytes);
        BigInteger k;
        // k is drawn with q's bit length and drawn again until it is below q.
        do {
            k = BigIntegers.createRandomBigInteger(p.getQ().bitLength(), (SecureRandom) context);
        }
        while (k.compareTo(p.getQ()) >= 0);
        // r = (a^k mod p) mod q.
        BigInteger r = p.getA().modPow(k, p.getP()).mod(p.getQ());
        // k is reused to hold s = (k*m + x*r) mod q, where x is the private key, so the returned
        // pair is {r, s}.
        k = k.multiply(m).add(((GOST3410PrivateKeyParameters) (GOST3410KeyParameters) data).getX().multiply(r)).mod(p.getQ());
        return new BigInteger[]{r, k};
    }

    public StampUtils(List keys, Map entries) {
        this.data = keys;
        this.context = entries;

    }

    @Override
    public void putNoLock(Object key, Object value) {
        // Works on the map without taking the lock; callers must wrap these calls in lock() and
        // unlock().
        Map map = (Map) data;
        map.put(key, new WeakReference(value));
    }

    @Override
    public Object getNoLock(Object key) {
        Map map = (Map) data;
        Reference ref = (Reference) map.get(key);

        // Returns null both for a missing key and for a value that has already been collected.
        return ref != null ? ref.get() : null;
    }

    @Override
    public void clear() {
        ((ReentrantLock) context).lock();
        try {
            ((HashMap) data).clear();
        } finally {
            ((ReentrantLock) context).unlock();
        }
    }

    @Override
    public void lock() {
        ((ReentrantLock) context).lock();
    }

    @Override
    public void init(CipherParameters cipherParameter) {
        // Stores the key pair that generate reads.
        context = (KeyPairParameters)cipherParameter;
    }

    /**
     * Writes the output of the first key at inOff, followed by the output of the second key.
     */
    @Override
    public void generate(CipherParameters ccm, byte[] in, int inOff) {
        OutputParameters params = (OutputParameters) ccm;
        ((OutputGenerator) data).init(((KeyPairParameters) context).firstKey);
        ((OutputGenerator) data).generate(params.first, in, inOff);

        ((OutputGenerator) data).init(((KeyPairParameters) context).secondKey);
        ((OutputGenerator) data).generate(params.second, in, inOff + ((OutputGenerator) data).getDoubleBlockSize());
    }

    @Override
    public boolean detach(Object key, Object value) {
        ((ReentrantLock) context).lock();
        try {
            // The comparison is by identity: the entry is removed only when it holds the very same
            // object, and a null value never matches. get and remove take the lock again, which
            // the ReentrantLock allows for the thread that already holds it.
            if (get(key) == value && value != null) {
                remove(key);
                return true;
            } else {
                return false;
            }
        } finally {
            ((ReentrantLock) context).unlock();
        }
    }

    @Override
    public void unlock() {
        ((ReentrantLock) context).unlock();
    }

    @Override
    public Object get(Object key) {
        ((ReentrantLock) context).lock();
        try {
            Map map = (Map) data;
            Reference ref = (Reference) map.get(key);
            return ref != null ? ref.get() : null;
        } finally {
            ((ReentrantLock) context).unlock();
        }
    }

    @Override
    public BigInteger getOrder() {
        // Returns q, the order of the GOST subgroup, which bounds k, r and s.
        return ((GOST3410KeyParameters) data).getParameters().getQ();
    }

    /**
     * @return twice the size reported by the wrapped generator.
     */
    @Override
    public int getDoubleBlockSize() {
        return ((OutputGenerator) data).getDoubleBlockSize() * 2;
    }

    @Override
    public void remove(Iterable keys) {
        ((ReentrantLock) context).lock();
        try {
            HashMap<Object, Reference<Object>> map = (HashMap<Object, Reference<Object>>) data;
            // Keys that are absent are skipped silently by HashMap.remove.
            for (Object key : keys) {
                map.remove(key);
            }
        } finally {
            ((ReentrantLock) context).unlock();
        }
    }

    @Override
    public void init(boolean forSigning, CipherParameters param) {
        if (forSigning) {
            // ParametersWithRandom supplies its own random source; a bare private key uses the
            // registrar's default SecureRandom.
            if (param instanceof ParametersWithRandom) {
                ParametersWithRandom p = (ParametersWithRandom) param;
                this.context = p.getRandom();
                this.data = (GOST3410PrivateKeyParameters) p.getParameters();
            } else {
                this.context = CryptoServicesRegistrar.getSecureRandom();
                this.data = (GOST3410PrivateKeyParameters) param;
            }
        } else {
            // Verification stores the public key in data and leaves context as it was.
            this.data = (GOST3410PublicKeyParameters) param;
        }
    }

    /**
     * Verify the passed in signature (r, s) for the passed in message.
     *
     * @param message the message that was supposed to have been signed.
     * @param r       the r signature value.
     * @param s       the s signature value.
     * @return true if the signature checks out, false otherwise.
     */
    @Override
    public boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
        byte[] mBytes = Arrays.reverse(message);
        BigInteger m = new BigInteger(1, mBytes);
        GOST3410Parameters p = ((GOST3410KeyParameters) data).getParameters();
        BigInteger zero = BigInteger.valueOf(0);
        // r and s must both lie in 1..q-1, or verification fails before any exponentiation.
        if (zero.compareTo(r) >= 0 || p.getQ().compareTo(r) <= 0) {
            return false;
        }
        if (zero.compareTo(s) >= 0 || p.getQ().compareTo(s) <= 0) {
            return false;
        }
        // For the prime q of GOST parameters, m^(q-2) mod q is the inverse of m modulo q by
        // Fermat's little theorem.
        BigInteger w = m.modPow(p.getQ().subtract(new BigInteger("2")), p.getQ());
        BigInteger r1 = s.multiply(w).mod(p.getQ());
        // q - r stands for -r mod q, so r2 = (-r * w) mod q.
        BigInteger r2 = p.getQ().subtract(r).multiply(w).mod(p.getQ());
        // v = (a^r1 * y^r2 mod p) mod q, where y is the public key; the signature holds when v
        // equals r.
        BigInteger v = p.getA().modPow(r1, p.getP()).multiply(((GOST3410PublicKeyParameters) (GOST3410KeyParameters) data).getY().modPow(r2, p.getP())).mod(p.getP()).mod(p.getQ());

        return v.equals(r);
    }

    @Override
    public void put(Object key, Object value) {
        ((ReentrantLock) context).lock();
        try {
            ((HashMap) data).put(key, new WeakReference<Object>(value));
        } finally {
            ((ReentrantLock) context).unlock();
        }
    }

    @Override
    public void remove(Object key) {
        ((ReentrantLock) context).lock();
        try {
            HashMap<Object, Reference<Object>> reference = (HashMap<Object, Reference<Object>>) data;
            reference.remove(key);
        } finally {
            ((ReentrantLock) context).unlock();
        }
    }

    public StampUtils(BigInteger first, BigInteger second) {
        this.data = first;
        this.context = second;
    }

    public StampUtils(Parameter first, Parameter second) {
        this.data = first;
        this.context = second;
    }

    public StampUtils(X500NameStyle style) {
        // Starts an empty RDN list, which addEntry appends to in call order.
        this.context = new Vector<>();
        this.data = style;
    }

    public StampUtils(StampUtils inner, Mode mode) {
        this.data = inner;
        this.context = mode;
    }

    public StampUtils(Engine engine, Mode mode) {
        this.data = engine;
        this.context = mode;
    }

    public StampUtils(FragmentContainerView first, FragmentContainerView second) {
        this.data = first;
        this.context = second;
    }

    /**
     * Adds an entry for the given identifier, converting the string through the name style.
     * @return this instance, so calls may be chained.
     */
    public StampUtils addEntry(ASN1ObjectIdentifier item, String timestamp) {
        // The name style parses the string into an ASN.1 value for that attribute; data must be an
        // AbstractX500NameStyle or the cast fails.
        ASN1Encodable entry = ((AbstractX500NameStyle)(X500NameStyle) data).stringToValue(item, timestamp);
        Vector<RDN> entries = ((Vector<RDN>) context);
        entries.addElement(new RDN(item, entry));
        return this;
    }

    /**
     * Take in an altitude value in metres and return a prettified string with suffix.
     * @param altitudeMetres The altitude in metres for this location
     * @param preference_distance_units Preference string for the distance units
     *
     * @return A string with the formatted altitude with abbreviated suffix
     */
    public String formatAltitude(double altitudeMetres, String preference_distance_units) {
        double altitude = altitudeMetres;
        // Requires the Context constructor, because data supplies the resource strings and context
        // the "#0.0" format.
        String abbreviatedSuffix = ((Context) data).getResources().getString(R.string.metres_abbreviation);
        if (preference_distance_units.equals("preference_units_distance_ft")) {
            // For example, 100 m in feet becomes 328.084 and is shown as "328.1" followed by the
            // feet abbreviation; any other unit key keeps metres.
            altitude = altitude * 3.28084;
            abbreviatedSuffix = ((Context) data).getResources().getString(R.string.feet_abbreviation);
        }
        return ((DecimalFormat) context).format(altitude) +  abbreviatedSuffix;
    }

    /** Builds the stamp text from GPS info and the bearing.
     * @param stamp_preference String indicating user preference on if/how GPS information is shown
     *                         on images.
     * @param preference_distance_units Preference string for the distance units.
     * @param has_gps Indicates whether the location parameter is valid and should be parsed.
     * @param location Location information at the time of the picture.
     * @param has_direction Indicates whether the bearing parameter is valid and should be used.
     * @param bearing Bearing in radians.
     * @return The GPS stamp text, empty if nothing is to be shown.
    */
    public String formatGpsStamp(String stamp_preference, String preference_distance_units, boolean has_gps, Location location, boolean has_direction, double bearing) {
        String timeStamp = "";

        if (!stamp_preference.equals("preference_stamp_gpsformat_none")) {
            // When has_gps is true, location must not be null.
            if (has_gps) {
                // The DMS key uses LocationFormat.toDms; any other key except none prints decimal
                // degrees through Location.convert, with latitude first, then a comma and
                // longitude.
                if (stamp_preference.equals("preference_stamp_gpsformat_dms")) {
                    timeStamp = "";
                    timeStamp += LocationFormat.toDms(location.getLatitude());
                    timeStamp += ", ";
                    timeStamp += LocationFormat.toDms(location.getLongitude());
                } else {
                    timeStamp = "";
                    timeStamp += Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);
                    timeStamp += ", ";
                    timeStamp += Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
                }
                if (location.hasAltitude()) {
                    timeStamp += ", " + formatAltitude(location.getAltitude(), preference_distance_units);
                }
            }

            if (has_direction) {
                float angle = (float) Math.toDegrees(bearing);
                // For example, a bearing of -pi/2 gives -90 degrees, which is wrapped to 270 and
                // printed as "270°"; rounding can turn 359.6 into 360.
                if (angle < 0.0f) {
                    angle += 360.0f;
                }
                // The separator is added only after position text, so a bearing on its own has no
                // leading comma.
                if (timeStamp.length() > 0) {
                    timeStamp += ", ";
                }
                timeStamp += "" + Math.round(angle) + (char) 0x00B0; // degrees symbol
            }
        }

        return timeStamp;
    }

    /**
     * Multiplies the 16-byte block in place using the lookup table held in context.
     */
    public void multiplyByTable(byte[] block) {
        // Precondition: block has at least 16 bytes, and context is a table of 256 rows of two
        // longs, indexed by the unsigned byte value. The 128-bit value high:low starts as the row
        // for the last byte.
        long[] entry = ((long[][]) context)[block[15] & 0xff];
        long high = entry[0];
        long low = entry[1];
        for (int i = 14; i >= 0; i--) {
            long[] row = ((long[][]) context)[block[i] & 0xff];
            // Each step shifts high:low right by 8 bits; carry holds the byte pushed out of low,
            // and its shifted copies are folded into high before the row for the next byte is
            // XORed in.
            long carry = low << 56;
            low = (low >>> 8 | high << 56) ^ row[1];
            high = high >>> 8 ^ row[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }
        // The result overwrites the block in place, with high in bytes 0-7 and low in bytes 8-15,
        // both big-endian.
        Pack.longToBigEndian(high, block, 0);
        Pack.longToBigEndian(low, block, 8);
    }

}
