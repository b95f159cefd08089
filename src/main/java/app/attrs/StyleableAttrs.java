/*
 * Holds fixed integer id arrays as public static constants on an abstract class with no methods,
 * so it keeps no state beyond these values. Every array is strictly ascending with no repeat
 * inside it, while many ids recur across arrays. When an array is handed to Android's
 * styled-attribute lookup, each value's index in the returned TypedArray is its position here, so
 * inserting or removing an entry shifts every later index in that array.
 */
package app.attrs;

/** Attribute id arrays used to read styled attributes. */
public abstract class StyleableAttrs {
    /**
     * Twenty-nine ids, including five of attrSet04's six and the run 2130903360 to 2130903365 that
     * also sits in attrSet25.
     */
    public static final int[] attrSet01 = {
            2130903116,
            2130903123,
            2130903124,
            2130903360,
            2130903361,
            2130903362,
            2130903363,
            2130903364,
            2130903365,
            2130903406,
            2130903429,
            2130903430,
            2130903462,
            2130903585,
            2130903593,
            2130903599,
            2130903600,
            2130903604,
            2130903621,
            2130903644,
            2130903770,
            2130903904,
            2130903961,
            2130903969,
            2130903970,
            2130904098,
            2130904102,
            2130904240,
            2130904254
    };
    /**
     * One id, so index 0 is the only position a reader can ask for.
     */
    public static final int[] attrSet02 = {
            16842931
    };
    /**
     * Also a single id, not repeated in any other set.
     */
    public static final int[] attrSet03 = {
            16843071
    };
    /**
     * Six ids; all but 2130903276 also occur in attrSet01, mostly at other positions, so an id's
     * index is not the same across sets.
     */
    public static final int[] attrSet04 = {
            2130903116,
            2130903123,
            2130903276,
            2130903585,
            2130904102,
            2130904254
    };
    /**
     * Eight ids starting with 16842994, which is also attrSet28's entry at index 1.
     */
    public static final int[] attrSet05 = {
            16842994,
            2130903191,
            2130903194,
            2130903759,
            2130903760,
            2130903899,
            2130904037,
            2130904045
    };
    /**
     * Four ids, none of them shared with any other set in this class.
     */
    public static final int[] attrSet06 = {
            16843033,
            2130904067,
            2130904237,
            2130904238
    };
    /**
     * Four ids; the first, 16843074, is also index 2 of attrSet23.
     */
    public static final int[] attrSet07 = {
            16843074,
            2130904231,
            2130904232,
            2130904233
    };
    /**
     * Seven ids whose index 0, 16842804, is also the first entry of attrSet09.
     */
    public static final int[] attrSet08 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * Twenty-two ids; 2130903562, 2130903571, 2130904146 and 2130904201 also end attrSet24, at
     * indexes 16, 17, 20 and 21 here but 12 to 15 there.
     */
    public static final int[] attrSet09 = {
            16842804,
            2130903109,
            2130903110,
            2130903111,
            2130903112,
            2130903113,
            2130903442,
            2130903443,
            2130903444,
            2130903445,
            2130903447,
            2130903448,
            2130903449,
            2130903450,
            2130903466,
            2130903526,
            2130903562,
            2130903571,
            2130903672,
            2130903752,
            2130904146,
            2130904201
    };
    /**
     * The largest set, 127 ids, two small values followed by 125 large ones; adding or removing
     * one entry renumbers every index after it.
     */
    public static final int[] attrSet10 = {
            16842839,
            16842926,
            2130903043,
            2130903044,
            2130903045,
            2130903046,
            2130903047,
            2130903048,
            2130903049,
            2130903050,
            2130903051,
            2130903052,
            2130903053,
            2130903054,
            2130903055,
            2130903057,
            2130903058,
            2130903059,
            2130903060,
            2130903061,
            2130903062,
            2130903063,
            2130903064,
            2130903065,
            2130903066,
            2130903067,
            2130903068,
            2130903069,
            2130903070,
            2130903071,
            2130903072,
            2130903073,
            2130903074,
            2130903075,
            2130903081,
            2130903084,
            2130903085,
            2130903086,
            2130903087,
            2130903107,
            2130903164,
            2130903183,
            2130903184,
            2130903185,
            2130903186,
            2130903187,
            2130903195,
            2130903196,
            2130903223,
            2130903234,
            2130903289,
            2130903290,
            2130903291,
            2130903293,
            2130903294,
            2130903295,
            2130903296,
            2130903321,
            2130903323,
            2130903344,
            2130903375,
            2130903426,
            2130903427,
            2130903428,
            2130903432,
            2130903437,
            2130903455,
            2130903456,
            2130903459,
            2130903460,
            2130903461,
            2130903599,
            2130903615,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903761,
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903932,
            2130903933,
            2130903934,
            2130903960,
            2130903962,
            2130903977,
            2130903979,
            2130903980,
            2130903981,
            2130904007,
            2130904010,
            2130904011,
            2130904012,
            2130904055,
            2130904056,
            2130904110,
            2130904169,
            2130904171,
            2130904172,
            2130904173,
            2130904175,
            2130904176,
            2130904177,
            2130904178,
            2130904189,
            2130904190,
            2130904257,
            2130904258,
            2130904260,
            2130904261,
            2130904300,
            2130904314,
            2130904315,
            2130904316,
            2130904317,
            2130904318,
            2130904319,
            2130904320,
            2130904321,
            2130904322,
            2130904323
    };
    /**
     * Single id 2130903088, found in no other array here.
     */
    public static final int[] attrSet11 = {
            2130903088
    };
    /**
     * Four ids in the same shape as attrSet13, one small value followed by three large ones.
     */
    public static final int[] attrSet12 = {
            16843016,
            2130903220,
            2130903221,
            2130903222
    };
    /**
     * Shares no id with attrSet12 despite the shape; its 16843015 sits one below attrSet12's
     * 16843016.
     */
    public static final int[] attrSet13 = {
            16843015,
            2130903188,
            2130903197,
            2130903198
    };
    /**
     * Eight ids, all large, none of which appear in any other set.
     */
    public static final int[] attrSet14 = {
            2130903102,
            2130903103,
            2130903144,
            2130903288,
            2130903446,
            2130903577,
            2130904054,
            2130904212
    };
    /**
     * Nine ids; 2130903430 is shared with attrSet01, and 16842927 is also the first entry of
     * attrSet25.
     */
    public static final int[] attrSet15 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130903430,
            2130903435,
            2130903836,
            2130904032
    };
    /**
     * Two consecutive ids, 16843436 and 16843437, at indexes 0 and 1.
     */
    public static final int[] attrSet16 = {
            16843436,
            16843437
    };
    /**
     * Six ids; five of them recur in attrSet18, but 16843232 does not.
     */
    public static final int[] attrSet17 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    /**
     * Twenty-three ids, thirteen small then ten large, so index 12 holds the last small one,
     * 16843375.
     */
    public static final int[] attrSet18 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130903056,
            2130903076,
            2130903078,
            2130903090,
            2130903359,
            2130903610,
            2130903611,
            2130903912,
            2130904030,
            2130904263
    };
    /**
     * Nine ids; the first, 16842926, is also attrSet10's entry at index 1.
     */
    public static final int[] attrSet19 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130903966,
            2130904092
    };
    /**
     * Three ids; 16843126 sits at index 0 here and at index 1 of attrSet22.
     */
    public static final int[] attrSet20 = {
            16843126,
            16843465,
            2130903921
    };
    /**
     * Two ids, 2130903923 and 2130903930, used by no other set.
     */
    public static final int[] attrSet21 = {
            2130903923,
            2130903930
    };
    /**
     * Five ids; the last, 2130903961, also appears in attrSet01 and attrSet25.
     */
    public static final int[] attrSet22 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130903961
    };
    /**
     * Fourteen ids, three small then eleven large.
     */
    public static final int[] attrSet23 = {
            16843044,
            16843045,
            16843074,
            2130904036,
            2130904061,
            2130904108,
            2130904109,
            2130904111,
            2130904223,
            2130904224,
            2130904225,
            2130904268,
            2130904280,
            2130904281
    };
    /**
     * Sixteen ids: twelve small ones, then the four it shares with attrSet09.
     */
    public static final int[] attrSet24 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130903562,
            2130903571,
            2130904146,
            2130904201
    };
    /**
     * Thirty ids, ten of which also appear in attrSet01 at different positions.
     */
    public static final int[] attrSet25 = {
            16842927,
            16843072,
            2130903189,
            2130903277,
            2130903278,
            2130903360,
            2130903361,
            2130903362,
            2130903363,
            2130903364,
            2130903365,
            2130903770,
            2130903772,
            2130903827,
            2130903837,
            2130903901,
            2130903902,
            2130903961,
            2130904098,
            2130904100,
            2130904101,
            2130904240,
            2130904244,
            2130904245,
            2130904246,
            2130904247,
            2130904248,
            2130904249,
            2130904251,
            2130904252
    };
    /**
     * Five ids, starting with 16842752, the smallest value in this class.
     */
    public static final int[] attrSet26 = {
            16842752,
            16842970,
            2130903925,
            2130903928,
            2130904211
    };
    /**
     * Three ids; the two large ones, 2130903125 and 2130903126, are consecutive.
     */
    public static final int[] attrSet27 = {
            16842964,
            2130903125,
            2130903126
    };
    /**
     * Three small ids; 16842960 also appears in attrSet17 and attrSet18, and 16842994 in
     * attrSet05.
     */
    public static final int[] attrSet28 = {
            16842960,
            16842994,
            16842995
    };
}
