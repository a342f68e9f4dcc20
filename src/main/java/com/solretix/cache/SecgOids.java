package com.solretix.cache;

import com.solretix.dependencies.internal.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface SecgOids
{
    /**
     * Each child below appends one arc, e.g. oid22 becomes 1.3.132.0.22. No arcs 11 to 14 or 18 to
     * 21 are declared here, so adding one means adding a field, not renumbering.
     */
    ASN1ObjectIdentifier secgRoot = new ASN1ObjectIdentifier("1.3.132.0");
    ASN1ObjectIdentifier oid1 = new ASN1ObjectIdentifier(secgRoot, "1");
    ASN1ObjectIdentifier oid2 = new ASN1ObjectIdentifier(secgRoot, "2");
    ASN1ObjectIdentifier oid3 = new ASN1ObjectIdentifier(secgRoot, "3");
    ASN1ObjectIdentifier oid4 = new ASN1ObjectIdentifier(secgRoot, "4");
    ASN1ObjectIdentifier oid5 = new ASN1ObjectIdentifier(secgRoot, "5");
    ASN1ObjectIdentifier oid6 = new ASN1ObjectIdentifier(secgRoot, "6");
    ASN1ObjectIdentifier oid7 = new ASN1ObjectIdentifier(secgRoot, "7");
    ASN1ObjectIdentifier oid8 = new ASN1ObjectIdentifier(secgRoot, "8");
    ASN1ObjectIdentifier oid9 = new ASN1ObjectIdentifier(secgRoot, "9");
    ASN1ObjectIdentifier oid10 = new ASN1ObjectIdentifier(secgRoot, "10");
    ASN1ObjectIdentifier oid15 = new ASN1ObjectIdentifier(secgRoot, "15");
    ASN1ObjectIdentifier oid16 = new ASN1ObjectIdentifier(secgRoot, "16");
    ASN1ObjectIdentifier oid17 = new ASN1ObjectIdentifier(secgRoot, "17");
    ASN1ObjectIdentifier oid22 = new ASN1ObjectIdentifier(secgRoot, "22");
    ASN1ObjectIdentifier oid23 = new ASN1ObjectIdentifier(secgRoot, "23");
    ASN1ObjectIdentifier oid24 = new ASN1ObjectIdentifier(secgRoot, "24");
    ASN1ObjectIdentifier oid25 = new ASN1ObjectIdentifier(secgRoot, "25");
    ASN1ObjectIdentifier oid26 = new ASN1ObjectIdentifier(secgRoot, "26");
    ASN1ObjectIdentifier oid27 = new ASN1ObjectIdentifier(secgRoot, "27");
    ASN1ObjectIdentifier oid28 = new ASN1ObjectIdentifier(secgRoot, "28");
    ASN1ObjectIdentifier oid29 = new ASN1ObjectIdentifier(secgRoot, "29");
    ASN1ObjectIdentifier oid30 = new ASN1ObjectIdentifier(secgRoot, "30");
    ASN1ObjectIdentifier oid31 = new ASN1ObjectIdentifier(secgRoot, "31");
    ASN1ObjectIdentifier oid32 = new ASN1ObjectIdentifier(secgRoot, "32");
    ASN1ObjectIdentifier oid33 = new ASN1ObjectIdentifier(secgRoot, "33");
    ASN1ObjectIdentifier oid34 = new ASN1ObjectIdentifier(secgRoot, "34");
    ASN1ObjectIdentifier oid35 = new ASN1ObjectIdentifier(secgRoot, "35");
    ASN1ObjectIdentifier oid36 = new ASN1ObjectIdentifier(secgRoot, "36");
    ASN1ObjectIdentifier oid37 = new ASN1ObjectIdentifier(secgRoot, "37");
    ASN1ObjectIdentifier oid38 = new ASN1ObjectIdentifier(secgRoot, "38");
    ASN1ObjectIdentifier oid39 = new ASN1ObjectIdentifier(secgRoot, "39");
    /**
     * These are the same objects as SharedCurveOids.firstCurve and secondCurve, not new
     * identifiers. Reading them initializes SharedCurveOids first if it has not been initialized
     * yet.
     */
    ASN1ObjectIdentifier oidP = SharedCurveOids.firstCurve;
    ASN1ObjectIdentifier oidV = SharedCurveOids.secondCurve;
    /**
     * Its children take a two-arc branch such as "11.0", giving 1.3.132.1.11.0; each dotted part
     * of the branch string becomes its own arc.
     */
    ASN1ObjectIdentifier ellipticCurveRoot = new ASN1ObjectIdentifier("1.3.132.1");
    ASN1ObjectIdentifier oid11_0 = new ASN1ObjectIdentifier(ellipticCurveRoot, "11.0");
    ASN1ObjectIdentifier oid11_1 = new ASN1ObjectIdentifier(ellipticCurveRoot, "11.1");
    ASN1ObjectIdentifier oid11_2 = new ASN1ObjectIdentifier(ellipticCurveRoot, "11.2");
    ASN1ObjectIdentifier oid11_3 = new ASN1ObjectIdentifier(ellipticCurveRoot, "11.3");
    ASN1ObjectIdentifier oid14_0 = new ASN1ObjectIdentifier(ellipticCurveRoot, "14.0");
    ASN1ObjectIdentifier oid14_1 = new ASN1ObjectIdentifier(ellipticCurveRoot, "14.1");
    ASN1ObjectIdentifier oid14_2 = new ASN1ObjectIdentifier(ellipticCurveRoot, "14.2");
    ASN1ObjectIdentifier oid14_3 = new ASN1ObjectIdentifier(ellipticCurveRoot, "14.3");
    ASN1ObjectIdentifier oid15_0 = new ASN1ObjectIdentifier(ellipticCurveRoot, "15.0");
    ASN1ObjectIdentifier oid15_1 = new ASN1ObjectIdentifier(ellipticCurveRoot, "15.1");
    ASN1ObjectIdentifier oid15_2 = new ASN1ObjectIdentifier(ellipticCurveRoot, "15.2");
    ASN1ObjectIdentifier oid15_3 = new ASN1ObjectIdentifier(ellipticCurveRoot, "15.3");
    /**
     * Declared last, so initOids runs only after every field above is set, including the
     * ellipticCurveRoot it reads.
     */
    static boolean initialized = initOids();

    /**
     * Interface static methods are implicitly public. An invalid branch string here would make
     * ASN1ObjectIdentifier throw during interface initialization, so any of the fields above would
     * then fail to load.
     */
    static boolean initOids()
    {
        new ASN1ObjectIdentifier(ellipticCurveRoot, "16.0");
        new ASN1ObjectIdentifier(ellipticCurveRoot, "16.1");
        new ASN1ObjectIdentifier(ellipticCurveRoot, "16.2");
        new ASN1ObjectIdentifier(ellipticCurveRoot, "16.3");

        return true;
    }
}
