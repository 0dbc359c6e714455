package app.resources3;

import com.alviRel.haystack.R;

/**
 * All values share the high half 0x7f0a and no two fields hold the same value. Fields are
 * non-final, so a reassignment anywhere changes what every reader sees.
 */
public final class ViewIds {
    /**
     * Field numbering does not follow value order: odd fields resId01 to resId31 climb from
     * 0x7f0a0101 with gaps (0x7f0a010b is absent), while even fields resId02 to resId30 climb
     * separately from 0x7f0a013c to 0x7f0a0419.
     */
    public static int resId01 = 0x7f0a0101;

    public static int resId02 = 0x7f0a013c;

    public static int resId03 = 0x7f0a0103;

    public static int resId04 = 0x7f0a013d;

    public static int resId05 = 0x7f0a0104;

    public static int resId06 = 0x7f0a013e;

    public static int resId07 = 0x7f0a0105;

    public static int resId08 = 0x7f0a013f;

    public static int resId09 = 0x7f0a0106;

    public static int resId10 = 0x7f0a0140;

    public static int resId11 = 0x7f0a0107;

    public static int resId12 = 0x7f0a017e;

    public static int resId13 = 0x7f0a0108;

    public static int resId14 = 0x7f0a0241;

    public static int resId15 = 0x7f0a0109;

    public static int resId16 = 0x7f0a0383;

    public static int resId17 = 0x7f0a010a;

    public static int resId18 = 0x7f0a0384;

    public static int resId19 = 0x7f0a010c;

    public static int resId20 = 0x7f0a039e;

    public static int resId21 = 0x7f0a010d;

    public static int resId22 = 0x7f0a039f;

    public static int resId23 = 0x7f0a010e;

    public static int resId24 = 0x7f0a03ec;

    public static int resId25 = 0x7f0a010f;

    public static int resId26 = 0x7f0a0417;

    public static int resId27 = 0x7f0a0110;

    public static int resId28 = 0x7f0a0418;

    public static int resId29 = 0x7f0a0111;

    public static int resId30 = 0x7f0a0419;

    public static int resId31 = 0x7f0a0112;

    /**
     * From resId32 to resId41 values follow field order, 0x7f0a0113 to 0x7f0a011e.
     */
    public static int resId32 = 0x7f0a0113;

    public static int resId33 = 0x7f0a0115;

    public static int resId34 = 0x7f0a0116;

    public static int resId35 = 0x7f0a0117;

    public static int resId36 = 0x7f0a0118;

    public static int resId37 = 0x7f0a0119;

    public static int resId38 = 0x7f0a011a;

    public static int resId39 = 0x7f0a011b;

    public static int resId40 = 0x7f0a011c;

    public static int resId41 = 0x7f0a011e;

    /**
     * Here even fields restart lower, climbing from 0x7f0a00e2 to 0x7f0a0100, interleaved with odd
     * fields climbing from 0x7f0a011f to 0x7f0a013b. A larger field number does not mean a larger
     * value.
     */
    public static int resId42 = 0x7f0a00e2;

    public static int resId43 = 0x7f0a011f;

    public static int resId44 = 0x7f0a00e3;

    public static int resId45 = 0x7f0a0120;

    public static int resId46 = 0x7f0a00e4;

    public static int resId47 = 0x7f0a0121;

    public static int resId48 = 0x7f0a00e8;

    public static int resId49 = 0x7f0a0122;

    public static int resId50 = 0x7f0a00e9;

    public static int resId51 = 0x7f0a0123;

    public static int resId52 = 0x7f0a00ea;

    public static int resId53 = 0x7f0a0124;

    public static int resId54 = 0x7f0a00eb;

    public static int resId55 = 0x7f0a0125;

    public static int resId56 = 0x7f0a00ec;

    public static int resId57 = 0x7f0a0127;

    public static int resId58 = 0x7f0a00ed;

    public static int resId59 = 0x7f0a0128;

    public static int resId60 = 0x7f0a00ee;

    public static int resId61 = 0x7f0a0129;

    public static int resId62 = 0x7f0a00ef;

    public static int resId63 = 0x7f0a012a;

    public static int resId64 = 0x7f0a00f1;

    public static int resId65 = 0x7f0a012b;

    public static int resId66 = 0x7f0a00f2;

    public static int resId67 = 0x7f0a012c;

    public static int resId68 = 0x7f0a00f3;

    public static int resId69 = 0x7f0a012d;

    public static int resId70 = 0x7f0a00f4;

    public static int resId71 = 0x7f0a012e;

    public static int resId72 = 0x7f0a00f5;

    public static int resId73 = 0x7f0a0130;

    public static int resId74 = 0x7f0a00f6;

    public static int resId75 = 0x7f0a0131;

    public static int resId76 = 0x7f0a00f7;

    public static int resId77 = 0x7f0a0132;

    public static int resId78 = 0x7f0a00f8;

    public static int resId79 = 0x7f0a0133;

    public static int resId80 = 0x7f0a00fa;

    public static int resId81 = 0x7f0a0134;

    public static int resId82 = 0x7f0a00fb;

    public static int resId83 = 0x7f0a0135;

    public static int resId84 = 0x7f0a00fc;

    public static int resId85 = 0x7f0a0136;

    public static int resId86 = 0x7f0a00fd;

    public static int resId87 = 0x7f0a0137;

    public static int resId88 = 0x7f0a00fe;

    public static int resId89 = 0x7f0a0139;

    public static int resId90 = 0x7f0a00ff;

    public static int resId91 = 0x7f0a013a;

    public static int resId92 = 0x7f0a0100;

    public static int resId93 = 0x7f0a013b;

    public static int fragmentContainer = R.id.fragmentContainer;
}
