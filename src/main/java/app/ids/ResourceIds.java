/*
 * Holds fixed int values that the existing comment calls raw Android resource ids, one per case,
 * letter and optional digit suffix, with no methods and no mutable state, so callers only read
 * these fields. Every field is public static final with a literal initializer, which makes each
 * one a compile-time constant that javac copies into any class that reads it. Changing a value
 * therefore needs every class that uses it to be recompiled, or those classes keep the old number.
 * All 215 values are pairwise distinct, so they can share one switch as case labels or key one
 * map.
 */
package app.ids;

// Raw Android resource ids.
public final class ResourceIds
{
    //*************************************
    // Uppercase

    // A
    public static final int resIdUpperA
    = 2131886177;
    /**
     * Uppercase suffix 0 values run from 2131886522 for resIdUpperA0 to 2131886614 for
     * resIdUpperZ0, rising strictly from A to Z. Each one is larger than the plain uppercase id of
     * the same letter, for example 2131886177 for resIdUpperA against 2131886522 here.
     */
    public static final int resIdUpperA0
    = 2131886522;
    /**
     * Uppercase suffix 1 values span 2131886803 for A1 to 2131886928 for Z1. They all sit above
     * every uppercase suffix 0 value, whose largest is Z0 at 2131886614.
     */
    public static final int resIdUpperA1
    = 2131886803;
    /**
     * Uppercase suffix 2 values start here at 2131887000 and rise strictly to 2131887240 for Z2,
     * above every uppercase suffix 1 value.
     */
    public static final int resIdUpperA2
    = 2131887000;

    // B
    public static final int resIdUpperB
    = 2131886200;
    /**
     * Neighbouring letters are not evenly spaced: B0 is one above A0 (2131886523 against
     * 2131886522), while J0 later sits 39 above I0. No letter's id can be computed from another by
     * adding a fixed offset.
     */
    public static final int resIdUpperB0
    = 2131886523;
    public static final int resIdUpperB1
    = 2131886808;
    public static final int resIdUpperB2
    = 2131887001;

    // C
    public static final int resIdUpperC
    = 2131886202;
    public static final int resIdUpperC0
    = 2131886524;
    public static final int resIdUpperC1
    = 2131886813;
    public static final int resIdUpperC2
    = 2131887008;

    // D
    public static final int resIdUpperD
    = 2131886211;
    public static final int resIdUpperD0
    = 2131886525;
    public static final int resIdUpperD1
    = 2131886815;
    public static final int resIdUpperD2
    = 2131887014;

    // E
    public static final int resIdUpperE
    = 2131886224;
    public static final int resIdUpperE0
    = 2131886527;
    public static final int resIdUpperE1
    = 2131886816;
    public static final int resIdUpperE2
    = 2131887029;

    // F
    public static final int resIdUpperF
    = 2131886226;
    public static final int resIdUpperF0
    = 2131886531;
    public static final int resIdUpperF1
    = 2131886817;
    public static final int resIdUpperF2
    = 2131887030;

    // G
    public static final int resIdUpperG
    = 2131886228;
    public static final int resIdUpperG0
    = 2131886532;
    public static final int resIdUpperG1
    = 2131886818;
    public static final int resIdUpperG2
    = 2131887034;

    // H
    public static final int resIdUpperH
    = 2131886229;
    public static final int resIdUpperH0
    = 2131886533;
    public static final int resIdUpperH1
    = 2131886819;
    public static final int resIdUpperH2
    = 2131887035;

    // I
    public static final int resIdUpperI
    = 2131886232;
    public static final int resIdUpperI0
    = 2131886537;
    public static final int resIdUpperI1
    = 2131886820;
    public static final int resIdUpperI2
    = 2131887036;

    // J
    public static final int resIdUpperJ
    = 2131886233;
    /**
     * J0 at 2131886576 against I0 at 2131886537 is the widest step, 39, in the uppercase suffix 0
     * run.
     */
    public static final int resIdUpperJ0
    = 2131886576;
    public static final int resIdUpperJ1
    = 2131886821;
    public static final int resIdUpperJ2
    = 2131887041;

    // K
    public static final int resIdUpperK
    = 2131886238;
    public static final int resIdUpperK0
    = 2131886577;
    public static final int resIdUpperK1
    = 2131886822;
    public static final int resIdUpperK2
    = 2131887047;

    // L
    public static final int resIdUpperL
    = 2131886252;
    public static final int resIdUpperL0
    = 2131886578;
    public static final int resIdUpperL1
    = 2131886823;
    public static final int resIdUpperL2
    = 2131887052;

    // M
    public static final int resIdUpperM
    = 2131886253;
    public static final int resIdUpperM0
    = 2131886579;
    public static final int resIdUpperM1
    = 2131886824;
    public static final int resIdUpperM2
    = 2131887053;

    // N
    public static final int resIdUpperN
    = 2131886256;
    public static final int resIdUpperN0
    = 2131886581;
    public static final int resIdUpperN1
    = 2131886825;
    public static final int resIdUpperN2
    = 2131887054;

    // O
    public static final int resIdUpperO
    = 2131886267;
    public static final int resIdUpperO0
    = 2131886585;
    public static final int resIdUpperO1
    = 2131886826;
    public static final int resIdUpperO2
    = 2131887061;

    // P
    public static final int resIdUpperP
    = 2131886268;
    public static final int resIdUpperP0
    = 2131886588;
    public static final int resIdUpperP1
    = 2131886828;
    public static final int resIdUpperP2
    = 2131887062;

    // Q
    public static final int resIdUpperQ
    = 2131886269;
    public static final int resIdUpperQ0
    = 2131886594;
    public static final int resIdUpperQ1
    = 2131886830;
    public static final int resIdUpperQ2
    = 2131887063;

    // R
    public static final int resIdUpperR
    = 2131886271;
    public static final int resIdUpperR0
    = 2131886595;
    public static final int resIdUpperR1
    = 2131886832;
    public static final int resIdUpperR2
    = 2131887071;

    // S
    public static final int resIdUpperS
    = 2131886276;
    public static final int resIdUpperS0
    = 2131886596;
    /**
     * S1 (2131886876) is 44 above R1 (2131886832), the widest step in the uppercase suffix 1 run.
     * A range check such as id >= A1 && id <= Z1 would also accept in-between values that match no
     * field here.
     */
    public static final int resIdUpperS1
    = 2131886876;
    public static final int resIdUpperS2
    = 2131887073;

    // T
    public static final int resIdUpperT
    = 2131886277;
    public static final int resIdUpperT0
    = 2131886603;
    public static final int resIdUpperT1
    = 2131886878;
    public static final int resIdUpperT2
    = 2131887074;

    // U
    public static final int resIdUpperU
    = 2131886279;
    public static final int resIdUpperU0
    = 2131886604;
    public static final int resIdUpperU1
    = 2131886880;
    public static final int resIdUpperU2
    = 2131887081;

    // V
    public static final int resIdUpperV
    = 2131886296;
    public static final int resIdUpperV0
    = 2131886605;
    public static final int resIdUpperV1
    = 2131886895;
    /**
     * V2 at 2131887206 is 125 above U2 at 2131887081, the widest step in the uppercase suffix 2
     * run.
     */
    public static final int resIdUpperV2
    = 2131887206;

    // W
    public static final int resIdUpperW
    = 2131886299;
    public static final int resIdUpperW0
    = 2131886610;
    public static final int resIdUpperW1
    = 2131886910;
    public static final int resIdUpperW2
    = 2131887220;

    // X
    public static final int resIdUpperX
    = 2131886300;
    public static final int resIdUpperX0
    = 2131886612;
    public static final int resIdUpperX1
    = 2131886911;
    public static final int resIdUpperX2
    = 2131887226;

    // Y
    public static final int resIdUpperY
    = 2131886307;
    public static final int resIdUpperY0
    = 2131886613;
    public static final int resIdUpperY1
    = 2131886927;
    public static final int resIdUpperY2
    = 2131887239;

    // Z
    public static final int resIdUpperZ
    = 2131886309;
    public static final int resIdUpperZ0
    = 2131886614;
    public static final int resIdUpperZ1
    = 2131886928;
    /**
     * Z2 at 2131887240 is the highest uppercase value; the only larger values in the class are the
     * lowercase suffix 3 ids, from 2131887260 upward.
     */
    public static final int resIdUpperZ2
    = 2131887240;

    //*************************************
    // Lowercase

    // A
    public static final int resIdLowerA
    = 2131886110;
    /**
     * Lowercase suffix 0 values run from 2131886314 here to 2131886521 for Z0, all below
     * resIdUpperA0 at 2131886522. Likewise every plain lowercase id, from 2131886110 to
     * 2131886176, lies below the plain resIdUpperA at 2131886177.
     */
    public static final int resIdLowerA0
    = 2131886314;
    public static final int resIdLowerA1
    = 2131886615;
    public static final int resIdLowerA2
    = 2131886931;
    /**
     * Only lowercase letters A to G have a suffix 3 constant, ranging from 2131887260 here to
     * 2131887305 for resIdLowerG3. Lowercase H to Z stop at suffix 2, and no uppercase letter has
     * suffix 3.
     */
    public static final int resIdLowerA3
    = 2131887260;

    // B
    public static final int resIdLowerB
    = 2131886111;
    public static final int resIdLowerB0
    = 2131886320;
    public static final int resIdLowerB1
    = 2131886617;
    public static final int resIdLowerB2
    = 2131886932;
    /**
     * resIdLowerB3 is 40 above resIdLowerA3 (2131887300 against 2131887260). C3 to G3 then follow
     * one apart each, ending at 2131887305.
     */
    public static final int resIdLowerB3
    = 2131887300;

    // C
    public static final int resIdLowerC
    = 2131886122;
    public static final int resIdLowerC0
    = 2131886326;
    public static final int resIdLowerC1
    = 2131886627;
    public static final int resIdLowerC2
    = 2131886933;
    public static final int resIdLowerC3
    = 2131887301;

    // D
    public static final int resIdLowerD
    = 2131886125;
    public static final int resIdLowerD0
    = 2131886327;
    public static final int resIdLowerD1
    = 2131886628;
    public static final int resIdLowerD2
    = 2131886938;
    public static final int resIdLowerD3
    = 2131887302;

    // E
    public static final int resIdLowerE
    = 2131886127;
    public static final int resIdLowerE0
    = 2131886332;
    public static final int resIdLowerE1
    = 2131886629;
    public static final int resIdLowerE2
    = 2131886944;
    public static final int resIdLowerE3
    = 2131887303;

    // F
    public static final int resIdLowerF
    = 2131886131;
    public static final int resIdLowerF0
    = 2131886333;
    public static final int resIdLowerF1
    = 2131886635;
    public static final int resIdLowerF2
    = 2131886945;
    public static final int resIdLowerF3
    = 2131887304;

    // G
    public static final int resIdLowerG
    = 2131886132;
    public static final int resIdLowerG0
    = 2131886334;
    /**
     * resIdLowerG1 at 2131886661 is 26 above resIdLowerF1 at 2131886635. Lowercase suffix 1 ids
     * therefore cannot be derived by adding a fixed step either.
     */
    public static final int resIdLowerG1
    = 2131886661;
    public static final int resIdLowerG2
    = 2131886946;
    public static final int resIdLowerG3
    = 2131887305;

    // H
    public static final int resIdLowerH
    = 2131886133;
    public static final int resIdLowerH0
    = 2131886335;
    public static final int resIdLowerH1
    = 2131886664;
    public static final int resIdLowerH2
    = 2131886947;

    // I
    public static final int resIdLowerI
    = 2131886135;
    public static final int resIdLowerI0
    = 2131886336;
    /**
     * resIdLowerI1 at 2131886732 is 68 above resIdLowerH1 at 2131886664. That is the widest step
     * in the lowercase suffix 1 run, which spans 2131886615 to 2131886802.
     */
    public static final int resIdLowerI1
    = 2131886732;
    public static final int resIdLowerI2
    = 2131886952;

    // J
    public static final int resIdLowerJ
    = 2131886136;
    public static final int resIdLowerJ0
    = 2131886337;
    public static final int resIdLowerJ1
    = 2131886734;
    public static final int resIdLowerJ2
    = 2131886953;

    // K
    public static final int resIdLowerK
    = 2131886137;
    public static final int resIdLowerK0
    = 2131886339;
    public static final int resIdLowerK1
    = 2131886735;
    public static final int resIdLowerK2
    = 2131886954;

    // L
    public static final int resIdLowerL
    = 2131886144;
    public static final int resIdLowerL0
    = 2131886340;
    public static final int resIdLowerL1
    = 2131886740;
    public static final int resIdLowerL2
    = 2131886955;

    // M
    public static final int resIdLowerM
    = 2131886153;
    /**
     * resIdLowerM0 at 2131886397 is 57 above resIdLowerL0 at 2131886340, the widest step in the
     * lowercase suffix 0 run.
     */
    public static final int resIdLowerM0
    = 2131886397;
    public static final int resIdLowerM1
    = 2131886742;
    public static final int resIdLowerM2
    = 2131886956;

    // N
    public static final int resIdLowerN
    = 2131886156;
    public static final int resIdLowerN0
    = 2131886398;
    public static final int resIdLowerN1
    = 2131886744;
    public static final int resIdLowerN2
    = 2131886957;

    // O
    public static final int resIdLowerO
    = 2131886157;
    public static final int resIdLowerO0
    = 2131886399;
    public static final int resIdLowerO1
    = 2131886749;
    public static final int resIdLowerO2
    = 2131886961;

    // P
    public static final int resIdLowerP
    = 2131886158;
    /**
     * resIdLowerP0 at 2131886442 is 43 above O0 at 2131886399, the second widest step in the
     * lowercase suffix 0 run.
     */
    public static final int resIdLowerP0
    = 2131886442;
    public static final int resIdLowerP1
    = 2131886753;
    public static final int resIdLowerP2
    = 2131886963;

    // Q
    public static final int resIdLowerQ
    = 2131886161;
    public static final int resIdLowerQ0
    = 2131886459;
    public static final int resIdLowerQ1
    = 2131886777;
    public static final int resIdLowerQ2
    = 2131886967;

    // R
    public static final int resIdLowerR
    = 2131886162;
    public static final int resIdLowerR0
    = 2131886464;
    public static final int resIdLowerR1
    = 2131886778;
    public static final int resIdLowerR2
    = 2131886969;

    // S
    public static final int resIdLowerS
    = 2131886163;
    public static final int resIdLowerS0
    = 2131886465;
    public static final int resIdLowerS1
    = 2131886779;
    public static final int resIdLowerS2
    = 2131886970;

    // T
    public static final int resIdLowerT
    = 2131886164;
    public static final int resIdLowerT0
    = 2131886466;
    public static final int resIdLowerT1
    = 2131886781;
    public static final int resIdLowerT2
    = 2131886979;

    // U
    public static final int resIdLowerU
    = 2131886166;
    public static final int resIdLowerU0
    = 2131886467;
    public static final int resIdLowerU1
    = 2131886793;
    public static final int resIdLowerU2
    = 2131886980;

    // V
    public static final int resIdLowerV
    = 2131886167;
    /**
     * resIdLowerV0 at 2131886517 is 50 above U0 at 2131886467. W0 to Z0 then follow one apart up
     * to 2131886521.
     */
    public static final int resIdLowerV0
    = 2131886517;
    public static final int resIdLowerV1
    = 2131886794;
    public static final int resIdLowerV2
    = 2131886982;

    // W
    public static final int resIdLowerW
    = 2131886168;
    public static final int resIdLowerW0
    = 2131886518;
    public static final int resIdLowerW1
    = 2131886795;
    public static final int resIdLowerW2
    = 2131886984;

    // X
    public static final int resIdLowerX
    = 2131886172;
    public static final int resIdLowerX0
    = 2131886519;
    public static final int resIdLowerX1
    = 2131886799;
    /**
     * resIdLowerX2 at 2131886994 is 10 above W2 at 2131886984, the widest step in the lowercase
     * suffix 2 run from 2131886931 to 2131886999.
     */
    public static final int resIdLowerX2
    = 2131886994;

    // Y
    public static final int resIdLowerY
    = 2131886173;
    public static final int resIdLowerY0
    = 2131886520;
    public static final int resIdLowerY1
    = 2131886801;
    public static final int resIdLowerY2
    = 2131886998;

    // Z
    public static final int resIdLowerZ
    = 2131886176;
    public static final int resIdLowerZ0
    = 2131886521;
    public static final int resIdLowerZ1
    = 2131886802;
    /**
     * resIdLowerZ2 at 2131886999 closes the lowercase suffix 2 run one below resIdUpperA2 at
     * 2131887000. The groups interleave by suffix without overlap, in this order: lowercase plain,
     * uppercase plain, lowercase 0, uppercase 0, lowercase 1, uppercase 1, lowercase 2, uppercase
     * 2, lowercase 3.
     */
    public static final int resIdLowerZ2
    = 2131886999;
}
