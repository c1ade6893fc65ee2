/*
 * Holds 350 public int constants and no methods, so its whole behavior is the values themselves,
 * which other code reads by name. Each is a static final int with a literal initializer, so javac
 * copies the number into every class that uses it, and a changed value takes effect there only
 * after those classes are recompiled. The constants form two families, stringId and lowerStringId,
 * each split into an unsuffixed series and numbered suffix series, one constant per letter. No two
 * constants share a value, and in numeric order the blocks alternate: each lowerStringId series
 * sits just below the stringId series with the same suffix. The series are not fully contiguous,
 * so deriving one constant from another by adding an offset only works inside the stretches noted
 * below.
 */
package app.ids;

/**
 * String resource ids.
 */
public final class StringIds
{
    /**
     * Starts the unsuffixed uppercase series, which runs without gaps from 2131951657 here to
     * stringIdZ at 2131951682, one step per letter; for example stringIdD is stringIdA plus 3,
     * which is 2131951660. Because these are constant variables they can serve as switch case
     * labels, where the compiler rejects equal labels, and the distinct values here never clash.
     */
    public final static int stringIdA = 2131951657;
    /**
     * Sits 52 above stringIdA (2131951709 minus 2131951657) because the 26 lowerStringId suffix-0
     * values, 2131951683 through 2131951708, fill the space between the two uppercase series. The
     * same step of 52 holds from suffix 0 to 1, 1 to 2 and 2 to 3, so for those suffixes a
     * letter's value is its unsuffixed value plus 52 times (suffix plus 1); stringIdB3 is
     * 2131951658 plus 208, 2131951866.
     */
    public final static int stringIdA0 = 2131951709;
    public final static int stringIdA1 = 2131951761;
    public final static int stringIdA2 = 2131951813;
    public final static int stringIdA3 = 2131951865;
    /**
     * Breaks the step of 52: this is 56 above stringIdA3 (2131951921 minus 2131951865) because the
     * lowercase suffix-4 block in between spans 2131951891 to 2131951920, 30 numbers for 26
     * constants. An offset carried over from the earlier series gives the wrong constant here;
     * stringIdA plus 260 is 2131951917, which is lowerStringIdW4, not stringIdA4.
     */
    public final static int stringIdA4 = 2131951921;
    /**
     * Lies 53 above stringIdA4, since the 25 remaining suffix-4 uppercase values and the 27-number
     * lowercase suffix-5 block both sit between them, so no single step fits every pair of
     * adjacent uppercase series.
     */
    public final static int stringIdA5 = 2131951974;
    public final static int stringIdB = 2131951658;
    public final static int stringIdB0 = 2131951710;
    public final static int stringIdB1 = 2131951762;
    public final static int stringIdB2 = 2131951814;
    public final static int stringIdB3 = 2131951866;
    public final static int stringIdB4 = 2131951922;
    public final static int stringIdB5 = 2131951975;
    public final static int stringIdC = 2131951659;
    public final static int stringIdC0 = 2131951711;
    public final static int stringIdC1 = 2131951763;
    public final static int stringIdC2 = 2131951815;
    public final static int stringIdC3 = 2131951867;
    public final static int stringIdC4 = 2131951923;
    public final static int stringIdC5 = 2131951976;
    public final static int stringIdD = 2131951660;
    public final static int stringIdD0 = 2131951712;
    public final static int stringIdD1 = 2131951764;
    public final static int stringIdD2 = 2131951816;
    public final static int stringIdD3 = 2131951868;
    public final static int stringIdD4 = 2131951924;
    public final static int stringIdD5 = 2131951977;
    public final static int stringIdE = 2131951661;
    public final static int stringIdE0 = 2131951713;
    public final static int stringIdE1 = 2131951765;
    public final static int stringIdE2 = 2131951817;
    public final static int stringIdE3 = 2131951869;
    public final static int stringIdE4 = 2131951925;
    public final static int stringIdE5 = 2131951978;
    public final static int stringIdF = 2131951662;
    public final static int stringIdF0 = 2131951714;
    public final static int stringIdF1 = 2131951766;
    public final static int stringIdF2 = 2131951818;
    public final static int stringIdF3 = 2131951870;
    public final static int stringIdF4 = 2131951926;
    public final static int stringIdF5 = 2131951979;
    public final static int stringIdG = 2131951663;
    public final static int stringIdG0 = 2131951715;
    public final static int stringIdG1 = 2131951767;
    public final static int stringIdG2 = 2131951819;
    public final static int stringIdG3 = 2131951871;
    public final static int stringIdG4 = 2131951927;
    public final static int stringIdG5 = 2131951980;
    public final static int stringIdH = 2131951664;
    public final static int stringIdH0 = 2131951716;
    public final static int stringIdH1 = 2131951768;
    public final static int stringIdH2 = 2131951820;
    public final static int stringIdH3 = 2131951872;
    public final static int stringIdH4 = 2131951928;
    public final static int stringIdH5 = 2131951981;
    public final static int stringIdI = 2131951665;
    public final static int stringIdI0 = 2131951717;
    public final static int stringIdI1 = 2131951769;
    public final static int stringIdI2 = 2131951821;
    public final static int stringIdI3 = 2131951873;
    public final static int stringIdI4 = 2131951929;
    public final static int stringIdI5 = 2131951982;
    public final static int stringIdJ = 2131951666;
    public final static int stringIdJ0 = 2131951718;
    public final static int stringIdJ1 = 2131951770;
    public final static int stringIdJ2 = 2131951822;
    public final static int stringIdJ3 = 2131951874;
    public final static int stringIdJ4 = 2131951930;
    public final static int stringIdJ5 = 2131951983;
    public final static int stringIdK = 2131951667;
    public final static int stringIdK0 = 2131951719;
    public final static int stringIdK1 = 2131951771;
    public final static int stringIdK2 = 2131951823;
    public final static int stringIdK3 = 2131951875;
    public final static int stringIdK4 = 2131951931;
    public final static int stringIdK5 = 2131951984;
    public final static int stringIdL = 2131951668;
    public final static int stringIdL0 = 2131951720;
    public final static int stringIdL1 = 2131951772;
    public final static int stringIdL2 = 2131951824;
    public final static int stringIdL3 = 2131951876;
    public final static int stringIdL4 = 2131951932;
    /**
     * Holds the largest value in the class, 2131951985, and ends the uppercase suffix-5 series:
     * only letters A through L have a suffix-5 constant, so a reference to stringIdM5 or any later
     * letter with suffix 5 fails to compile instead of yielding a value.
     */
    public final static int stringIdL5 = 2131951985;
    public final static int stringIdM = 2131951669;
    public final static int stringIdM0 = 2131951721;
    public final static int stringIdM1 = 2131951773;
    public final static int stringIdM2 = 2131951825;
    public final static int stringIdM3 = 2131951877;
    public final static int stringIdM4 = 2131951933;
    /**
     * From this letter on, each uppercase letter has five numbered variants, 0 through 4, in place
     * of six, while the per-letter step of one is kept in every series, so stringIdM4 is
     * stringIdL4 plus 1, 2131951933.
     */
    public final static int stringIdN = 2131951670;
    public final static int stringIdN0 = 2131951722;
    public final static int stringIdN1 = 2131951774;
    public final static int stringIdN2 = 2131951826;
    public final static int stringIdN3 = 2131951878;
    public final static int stringIdN4 = 2131951934;
    public final static int stringIdO = 2131951671;
    public final static int stringIdO0 = 2131951723;
    public final static int stringIdO1 = 2131951775;
    public final static int stringIdO2 = 2131951827;
    public final static int stringIdO3 = 2131951879;
    public final static int stringIdO4 = 2131951935;
    public final static int stringIdP = 2131951672;
    public final static int stringIdP0 = 2131951724;
    public final static int stringIdP1 = 2131951776;
    public final static int stringIdP2 = 2131951828;
    public final static int stringIdP3 = 2131951880;
    public final static int stringIdP4 = 2131951936;
    public final static int stringIdQ = 2131951673;
    public final static int stringIdQ0 = 2131951725;
    public final static int stringIdQ1 = 2131951777;
    public final static int stringIdQ2 = 2131951829;
    public final static int stringIdQ3 = 2131951881;
    public final static int stringIdQ4 = 2131951937;
    public final static int stringIdR = 2131951674;
    public final static int stringIdR0 = 2131951726;
    public final static int stringIdR1 = 2131951778;
    public final static int stringIdR2 = 2131951830;
    public final static int stringIdR3 = 2131951882;
    public final static int stringIdR4 = 2131951938;
    public final static int stringIdS = 2131951675;
    public final static int stringIdS0 = 2131951727;
    public final static int stringIdS1 = 2131951779;
    public final static int stringIdS2 = 2131951831;
    public final static int stringIdS3 = 2131951883;
    public final static int stringIdS4 = 2131951939;
    public final static int stringIdT = 2131951676;
    public final static int stringIdT0 = 2131951728;
    public final static int stringIdT1 = 2131951780;
    public final static int stringIdT2 = 2131951832;
    public final static int stringIdT3 = 2131951884;
    public final static int stringIdT4 = 2131951940;
    public final static int stringIdU = 2131951677;
    public final static int stringIdU0 = 2131951729;
    public final static int stringIdU1 = 2131951781;
    public final static int stringIdU2 = 2131951833;
    public final static int stringIdU3 = 2131951885;
    public final static int stringIdU4 = 2131951941;
    public final static int stringIdV = 2131951678;
    public final static int stringIdV0 = 2131951730;
    public final static int stringIdV1 = 2131951782;
    public final static int stringIdV2 = 2131951834;
    public final static int stringIdV3 = 2131951886;
    public final static int stringIdV4 = 2131951942;
    public final static int stringIdW = 2131951679;
    public final static int stringIdW0 = 2131951731;
    public final static int stringIdW1 = 2131951783;
    public final static int stringIdW2 = 2131951835;
    public final static int stringIdW3 = 2131951887;
    public final static int stringIdW4 = 2131951943;
    public final static int stringIdX = 2131951680;
    public final static int stringIdX0 = 2131951732;
    public final static int stringIdX1 = 2131951784;
    public final static int stringIdX2 = 2131951836;
    public final static int stringIdX3 = 2131951888;
    public final static int stringIdX4 = 2131951944;
    public final static int stringIdY = 2131951681;
    public final static int stringIdY0 = 2131951733;
    public final static int stringIdY1 = 2131951785;
    public final static int stringIdY2 = 2131951837;
    public final static int stringIdY3 = 2131951889;
    public final static int stringIdY4 = 2131951945;
    /**
     * Closes the unsuffixed uppercase series at 2131951682; the next number, 2131951683, is
     * lowerStringIdA0, so appending another value to this series at the same step of one would
     * collide with that constant.
     */
    public final static int stringIdZ = 2131951682;
    public final static int stringIdZ0 = 2131951734;
    public final static int stringIdZ1 = 2131951786;
    public final static int stringIdZ2 = 2131951838;
    public final static int stringIdZ3 = 2131951890;
    public final static int stringIdZ4 = 2131951946;
    /**
     * Opens the lowercase family with the smallest value in the class, 2131951628. The unsuffixed
     * lowercase series steps by one only from A to R and again from S to W, so lowerStringIdR
     * minus lowerStringIdA is 17 while lowerStringIdS minus lowerStringIdA is 20, not 18.
     */
    public final static int lowerStringIdA = 2131951628;
    /**
     * Begins the lowercase suffix-0 series, contiguous from 2131951683 to lowerStringIdZ0 at
     * 2131951708; this series and suffixes 1 through 3 are each 26 consecutive numbers spaced 52
     * apart, so lowerStringIdC2 is lowerStringIdC0 plus 104, 2131951789.
     */
    public final static int lowerStringIdA0 = 2131951683;
    public final static int lowerStringIdA1 = 2131951735;
    public final static int lowerStringIdA2 = 2131951787;
    public final static int lowerStringIdA3 = 2131951839;
    public final static int lowerStringIdA4 = 2131951891;
    public final static int lowerStringIdA5 = 2131951947;
    public final static int lowerStringIdB = 2131951629;
    public final static int lowerStringIdB0 = 2131951684;
    public final static int lowerStringIdB1 = 2131951736;
    public final static int lowerStringIdB2 = 2131951788;
    public final static int lowerStringIdB3 = 2131951840;
    public final static int lowerStringIdB4 = 2131951892;
    public final static int lowerStringIdB5 = 2131951948;
    public final static int lowerStringIdC = 2131951630;
    public final static int lowerStringIdC0 = 2131951685;
    public final static int lowerStringIdC1 = 2131951737;
    public final static int lowerStringIdC2 = 2131951789;
    public final static int lowerStringIdC3 = 2131951841;
    public final static int lowerStringIdC4 = 2131951893;
    public final static int lowerStringIdC5 = 2131951949;
    public final static int lowerStringIdD = 2131951631;
    public final static int lowerStringIdD0 = 2131951686;
    public final static int lowerStringIdD1 = 2131951738;
    public final static int lowerStringIdD2 = 2131951790;
    public final static int lowerStringIdD3 = 2131951842;
    public final static int lowerStringIdD4 = 2131951894;
    public final static int lowerStringIdD5 = 2131951950;
    public final static int lowerStringIdE = 2131951632;
    public final static int lowerStringIdE0 = 2131951687;
    public final static int lowerStringIdE1 = 2131951739;
    public final static int lowerStringIdE2 = 2131951791;
    public final static int lowerStringIdE3 = 2131951843;
    public final static int lowerStringIdE4 = 2131951895;
    public final static int lowerStringIdE5 = 2131951951;
    public final static int lowerStringIdF = 2131951633;
    public final static int lowerStringIdF0 = 2131951688;
    public final static int lowerStringIdF1 = 2131951740;
    public final static int lowerStringIdF2 = 2131951792;
    public final static int lowerStringIdF3 = 2131951844;
    public final static int lowerStringIdF4 = 2131951896;
    public final static int lowerStringIdF5 = 2131951952;
    public final static int lowerStringIdG = 2131951634;
    public final static int lowerStringIdG0 = 2131951689;
    public final static int lowerStringIdG1 = 2131951741;
    public final static int lowerStringIdG2 = 2131951793;
    public final static int lowerStringIdG3 = 2131951845;
    public final static int lowerStringIdG4 = 2131951897;
    public final static int lowerStringIdG5 = 2131951953;
    public final static int lowerStringIdH = 2131951635;
    public final static int lowerStringIdH0 = 2131951690;
    public final static int lowerStringIdH1 = 2131951742;
    public final static int lowerStringIdH2 = 2131951794;
    public final static int lowerStringIdH3 = 2131951846;
    public final static int lowerStringIdH4 = 2131951898;
    public final static int lowerStringIdH5 = 2131951954;
    public final static int lowerStringIdI = 2131951636;
    public final static int lowerStringIdI0 = 2131951691;
    public final static int lowerStringIdI1 = 2131951743;
    public final static int lowerStringIdI2 = 2131951795;
    public final static int lowerStringIdI3 = 2131951847;
    public final static int lowerStringIdI4 = 2131951899;
    public final static int lowerStringIdI5 = 2131951955;
    public final static int lowerStringIdJ = 2131951637;
    public final static int lowerStringIdJ0 = 2131951692;
    public final static int lowerStringIdJ1 = 2131951744;
    public final static int lowerStringIdJ2 = 2131951796;
    public final static int lowerStringIdJ3 = 2131951848;
    public final static int lowerStringIdJ4 = 2131951900;
    public final static int lowerStringIdJ5 = 2131951956;
    public final static int lowerStringIdK = 2131951638;
    public final static int lowerStringIdK0 = 2131951693;
    public final static int lowerStringIdK1 = 2131951745;
    public final static int lowerStringIdK2 = 2131951797;
    public final static int lowerStringIdK3 = 2131951849;
    public final static int lowerStringIdK4 = 2131951901;
    public final static int lowerStringIdK5 = 2131951957;
    public final static int lowerStringIdL = 2131951639;
    public final static int lowerStringIdL0 = 2131951694;
    public final static int lowerStringIdL1 = 2131951746;
    public final static int lowerStringIdL2 = 2131951798;
    public final static int lowerStringIdL3 = 2131951850;
    public final static int lowerStringIdL4 = 2131951902;
    public final static int lowerStringIdL5 = 2131951958;
    public final static int lowerStringIdM = 2131951640;
    public final static int lowerStringIdM0 = 2131951695;
    public final static int lowerStringIdM1 = 2131951747;
    public final static int lowerStringIdM2 = 2131951799;
    public final static int lowerStringIdM3 = 2131951851;
    public final static int lowerStringIdM4 = 2131951903;
    public final static int lowerStringIdM5 = 2131951959;
    public final static int lowerStringIdN = 2131951641;
    public final static int lowerStringIdN0 = 2131951696;
    public final static int lowerStringIdN1 = 2131951748;
    public final static int lowerStringIdN2 = 2131951800;
    public final static int lowerStringIdN3 = 2131951852;
    public final static int lowerStringIdN4 = 2131951904;
    public final static int lowerStringIdN5 = 2131951960;
    public final static int lowerStringIdO = 2131951642;
    public final static int lowerStringIdO0 = 2131951697;
    public final static int lowerStringIdO1 = 2131951749;
    public final static int lowerStringIdO2 = 2131951801;
    public final static int lowerStringIdO3 = 2131951853;
    public final static int lowerStringIdO4 = 2131951905;
    public final static int lowerStringIdO5 = 2131951961;
    public final static int lowerStringIdP = 2131951643;
    public final static int lowerStringIdP0 = 2131951698;
    public final static int lowerStringIdP1 = 2131951750;
    public final static int lowerStringIdP2 = 2131951802;
    public final static int lowerStringIdP3 = 2131951854;
    /**
     * Jumps by five from lowerStringIdO4 at 2131951905 to 2131951910, leaving 2131951906 through
     * 2131951909 with no constant in this class; the step is one again up to lowerStringIdZ4, so
     * past O this series cannot be indexed from lowerStringIdA4 by letter position.
     */
    public final static int lowerStringIdP4 = 2131951910;
    public final static int lowerStringIdP5 = 2131951962;
    public final static int lowerStringIdQ = 2131951644;
    public final static int lowerStringIdQ0 = 2131951699;
    public final static int lowerStringIdQ1 = 2131951751;
    public final static int lowerStringIdQ2 = 2131951803;
    public final static int lowerStringIdQ3 = 2131951855;
    public final static int lowerStringIdQ4 = 2131951911;
    public final static int lowerStringIdQ5 = 2131951963;
    public final static int lowerStringIdR = 2131951645;
    public final static int lowerStringIdR0 = 2131951700;
    public final static int lowerStringIdR1 = 2131951752;
    public final static int lowerStringIdR2 = 2131951804;
    public final static int lowerStringIdR3 = 2131951856;
    public final static int lowerStringIdR4 = 2131951912;
    public final static int lowerStringIdR5 = 2131951964;
    /**
     * Starts at 2131951648, three above lowerStringIdR at 2131951645, leaving 2131951646 and
     * 2131951647 without a constant here; this is the first gap that keeps the unsuffixed
     * lowercase series from being a simple letter-indexed range.
     */
    public final static int lowerStringIdS = 2131951648;
    public final static int lowerStringIdS0 = 2131951701;
    public final static int lowerStringIdS1 = 2131951753;
    public final static int lowerStringIdS2 = 2131951805;
    public final static int lowerStringIdS3 = 2131951857;
    public final static int lowerStringIdS4 = 2131951913;
    public final static int lowerStringIdS5 = 2131951965;
    public final static int lowerStringIdT = 2131951649;
    public final static int lowerStringIdT0 = 2131951702;
    public final static int lowerStringIdT1 = 2131951754;
    public final static int lowerStringIdT2 = 2131951806;
    public final static int lowerStringIdT3 = 2131951858;
    public final static int lowerStringIdT4 = 2131951914;
    public final static int lowerStringIdT5 = 2131951966;
    public final static int lowerStringIdU = 2131951650;
    public final static int lowerStringIdU0 = 2131951703;
    public final static int lowerStringIdU1 = 2131951755;
    public final static int lowerStringIdU2 = 2131951807;
    public final static int lowerStringIdU3 = 2131951859;
    public final static int lowerStringIdU4 = 2131951915;
    /**
     * Skips 2131951967: lowerStringIdT5 is 2131951966 and this is 2131951968, so the lowercase
     * suffix-5 series spans 27 numbers for 26 letters, and its later letters sit one above where
     * position alone would put them.
     */
    public final static int lowerStringIdU5 = 2131951968;
    public final static int lowerStringIdV = 2131951651;
    public final static int lowerStringIdV0 = 2131951704;
    public final static int lowerStringIdV1 = 2131951756;
    public final static int lowerStringIdV2 = 2131951808;
    public final static int lowerStringIdV3 = 2131951860;
    public final static int lowerStringIdV4 = 2131951916;
    public final static int lowerStringIdV5 = 2131951969;
    public final static int lowerStringIdW = 2131951652;
    public final static int lowerStringIdW0 = 2131951705;
    public final static int lowerStringIdW1 = 2131951757;
    public final static int lowerStringIdW2 = 2131951809;
    public final static int lowerStringIdW3 = 2131951861;
    public final static int lowerStringIdW4 = 2131951917;
    public final static int lowerStringIdW5 = 2131951970;
    /**
     * Stands at 2131951654, two above lowerStringIdW at 2131951652, so 2131951653 has no constant
     * here; lowerStringIdY and lowerStringIdZ follow at steps of one, ending the unsuffixed
     * lowercase series at 2131951656 just below stringIdA.
     */
    public final static int lowerStringIdX = 2131951654;
    public final static int lowerStringIdX0 = 2131951706;
    public final static int lowerStringIdX1 = 2131951758;
    public final static int lowerStringIdX2 = 2131951810;
    public final static int lowerStringIdX3 = 2131951862;
    public final static int lowerStringIdX4 = 2131951918;
    public final static int lowerStringIdX5 = 2131951971;
    public final static int lowerStringIdY = 2131951655;
    public final static int lowerStringIdY0 = 2131951707;
    public final static int lowerStringIdY1 = 2131951759;
    public final static int lowerStringIdY2 = 2131951811;
    public final static int lowerStringIdY3 = 2131951863;
    public final static int lowerStringIdY4 = 2131951919;
    public final static int lowerStringIdY5 = 2131951972;
    public final static int lowerStringIdZ = 2131951656;
    public final static int lowerStringIdZ0 = 2131951708;
    public final static int lowerStringIdZ1 = 2131951760;
    public final static int lowerStringIdZ2 = 2131951812;
    public final static int lowerStringIdZ3 = 2131951864;
    public final static int lowerStringIdZ4 = 2131951920;
    /**
     * Last constant of the class: 2131951973 is exactly one below stringIdA5, so in numeric order
     * the lowercase suffix-5 series hands off directly to the uppercase suffix-5 series, the same
     * pattern as lowerStringIdZ3 at 2131951864 sitting one below stringIdA3 at 2131951865.
     */
    public final static int lowerStringIdZ5 = 2131951973;
}
