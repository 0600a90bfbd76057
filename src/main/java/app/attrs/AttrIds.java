/*
 * Holds fixed lists of attribute id integers: 153 numbered arrays written out as literals, plus
 * twelve named fields that point at arrays in the generated R class. There are no methods and no
 * mutable state other than the array contents. All the fields are built once, in textual order,
 * when the class is first initialized; the named fields read R.styleable at that moment. When a
 * list is passed to Android's obtainStyledAttributes, the TypedArray that comes back is indexed by
 * position in the list. Each list's order therefore defines its read indices, and inserting or
 * removing an entry shifts every later index.
 */
package app.attrs;

import com.jaldevan.application.R;

// Styleable attribute id arrays.
public final class AttrIds{
    /**
     * A one-element list, so index 0 is its only valid position. The same id, 2130969085, also
     * sits at index 1 of attrIds28 and of attrIds121 through attrIds124, so its read index depends
     * on which list was passed.
     */
    public static final int[] attrIds1=new int[]{
        2130969085,
    };

    /**
     * This list has 29 entries, so valid indices run from 0 to 28. It shares five ids with
     * attrIds6, but at different positions: 2130969562 is index 28 here and index 5 in attrIds6.
     * Likewise 2130968909 is index 12 here but index 0 in attrIds48. Each lookup must use an index
     * computed against the list that was actually passed.
     */
    public static final int[] attrIds2=new int[]{
        2130968634,
        2130968641,
        2130968642,
        2130968816,
        2130968817,
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130968859,
        2130968877,
        2130968878,
        2130968909,
        2130969012,
        2130969019,
        2130969025,
        2130969026,
        2130969030,
        2130969042,
        2130969063,
        2130969183,
        2130969290,
        2130969335,
        2130969342,
        2130969343,
        2130969432,
        2130969436,
        2130969549,
        2130969562,
    };

    /**
     * A single id that also opens attrIds45, attrIds76 and attrIds108. Because of that, index 0
     * reads the same attribute from any of these four lists, but only at that first position.
     */
    public static final int[] attrIds3=new int[]{
        16842931,
    };

    /**
     * A single id, 16843071. It reappears as the first entry of attrIds27 and at index 11 of
     * attrIds40, attrIds41 and attrIds43, where eleven smaller ids come before it.
     */
    public static final int[] attrIds4=new int[]{
        16843071,
    };

    /**
     * A zero-length list. It requests no attributes, so there is no valid index and any element
     * access throws ArrayIndexOutOfBoundsException. `new int[]{}` creates a distinct object, so
     * this array is not the same object as the other empty lists.
     */
    public static final int[] attrIds5=new int[]{};

    /**
     * Six entries. Five of them also appear in attrIds2; 2130968753 is the only one that does not.
     * The shared ids sit at lower positions here (0, 1, 3, 4, 5) than in the longer list.
     */
    public static final int[] attrIds6=new int[]{
        2130968634,
        2130968641,
        2130968753,
        2130969012,
        2130969436,
        2130969562,
    };

    /**
     * Two entries, at indices 0 and 1. Adding an id that sorts between them would move 2130969048
     * to index 2.
     */
    public static final int[] attrIds7=new int[]{
        2130968930,
        2130969048,
    };

    /**
     * Eight entries: one smaller id at index 0, then seven larger ones. 2130968692 and 2130968693
     * are adjacent values and sit at indices 1 and 2.
     */
    public static final int[] attrIds8=new int[]{
        16842994,
        2130968692,
        2130968693,
        2130969172,
        2130969173,
        2130969286,
        2130969390,
        2130969394,
    };

    /**
     * Six entries with exactly the same values, in the same order, as attrIds133. The two are
     * still separate array objects, so `==` is false while `Arrays.equals` is true, and a write
     * into one does not change the other.
     */
    public static final int[] attrIds9=new int[]{
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533,
    };

    /**
     * Two entries. 16843161 is index 1 here, index 0 of attrIds11 and the only entry of
     * attrIds134.
     */
    public static final int[] attrIds10=new int[]{
        16842960,
        16843161,
    };

    /**
     * Four entries. The first is shared with attrIds10 and attrIds134; the other three are
     * adjacent values at indices 1 to 3.
     */
    public static final int[] attrIds11=new int[]{
        16843161,
        16843849,
        16843850,
        16843851,
    };

    public static final int[] attrIds12=new int[]{
        16842964,
        16843919,
        16844096,
        2130968909,
        2130968931,
        2130969159,
        2130969160,
        2130969422,
    };

    /**
     * Four entries. There is a gap between 2130969417 and 2130969419, so 2130969419 is index 2
     * rather than index 3.
     */
    public static final int[] attrIds13=new int[]{
        2130969416,
        2130969417,
        2130969419,
        2130969420,
    };

    /**
     * Three adjacent ids, at indices 0, 1 and 2.
     */
    public static final int[] attrIds14=new int[]{
        2130969156,
        2130969157,
        2130969158,
    };

    public static final int[] attrIds15=new int[]{
        16843033,
        2130969407,
        2130969547,
        2130969548,
    };

    public static final int[] attrIds16=new int[]{
        16843074,
        2130969543,
        2130969544,
        2130969545,
    };

    /**
     * Seven entries. Only 16842804 is shared with attrIds18, attrIds30, attrIds93, attrIds144 and
     * attrIds146, which also place it at index 0.
     */
    public static final int[] attrIds17=new int[]{
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667,
    };

    /**
     * Twenty-one entries, indices 0 to 20. Its last four ids, 2130968991, 2130969000, 2130969478
     * and 2130969527, are also the last four entries of attrIds141.
     */
    public static final int[] attrIds18=new int[]{
        16842804,
        2130968628,
        2130968629,
        2130968630,
        2130968631,
        2130968632,
        2130968890,
        2130968891,
        2130968892,
        2130968893,
        2130968895,
        2130968896,
        2130968897,
        2130968898,
        2130968960,
        2130968991,
        2130969000,
        2130969091,
        2130969163,
        2130969478,
        2130969527,
    };

    /**
     * The longest list here, with 125 entries, so indices run from 0 to 124. Two small ids lead,
     * so 2130968576 is at index 2. Because so many entries follow, inserting one id near the front
     * shifts more than a hundred read indices.
     */
    public static final int[] attrIds19=new int[]{
        16842839,
        16842926,
        2130968576,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968590,
        2130968591,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968610,
        2130968611,
        2130968612,
        2130968613,
        2130968614,
        2130968627,
        2130968667,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968694,
        2130968695,
        2130968708,
        2130968718,
        2130968766,
        2130968767,
        2130968768,
        2130968771,
        2130968772,
        2130968773,
        2130968774,
        2130968793,
        2130968795,
        2130968805,
        2130968831,
        2130968874,
        2130968875,
        2130968876,
        2130968880,
        2130968885,
        2130968902,
        2130968903,
        2130968906,
        2130968907,
        2130968908,
        2130969025,
        2130969039,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969178,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969313,
        2130969314,
        2130969315,
        2130969334,
        2130969336,
        2130969352,
        2130969354,
        2130969355,
        2130969356,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969404,
        2130969405,
        2130969444,
        2130969501,
        2130969503,
        2130969504,
        2130969505,
        2130969507,
        2130969508,
        2130969509,
        2130969510,
        2130969516,
        2130969517,
        2130969564,
        2130969565,
        2130969567,
        2130969568,
        2130969599,
        2130969608,
        2130969609,
        2130969610,
        2130969611,
        2130969612,
        2130969613,
        2130969614,
        2130969615,
        2130969616,
        2130969617,
    };

    /**
     * Twelve entries. 2130969027 and 2130969028 are adjacent values at indices 6 and 7.
     */
    public static final int[] attrIds20=new int[]{
        2130968635,
        2130968645,
        2130968646,
        2130968648,
        2130968649,
        2130968650,
        2130969027,
        2130969028,
        2130969245,
        2130969295,
        2130969597,
        2130969598,
    };

    public static final int[] attrIds21=new int[]{
        16843065,
        2130969017,
        2130969043,
        2130969255,
        2130969383,
        2130969385,
        2130969576,
        2130969579,
        2130969581,
    };

    /**
     * Identical in content to attrIds1 (the one id 2130969085), but it is a separate array object.
     */
    public static final int[] attrIds22=new int[]{
        2130969085,
    };

    /**
     * Twelve entries. 2130968948 to 2130968952 form a run of five adjacent ids at indices 3 to 7.
     * The tail 2130969306, 2130969308, 2130969309 also appears in attrIds25 and attrIds65.
     */
    public static final int[] attrIds23=new int[]{
        2130968643,
        2130968909,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130969020,
        2130969289,
        2130969306,
        2130969308,
        2130969309,
    };

    /**
     * Two entries. 16843072 here at index 0 is index 1 of attrIds27, where 16843071 precedes it.
     */
    public static final int[] attrIds24=new int[]{
        16843072,
        2130969057,
    };

    /**
     * Twenty-two entries. Its seven ids from 2130969202 to 2130969312 are exactly the contents of
     * attrIds65. There 2130969202 is index 0, while here it is index 13 because thirteen smaller
     * ids come first.
     */
    public static final int[] attrIds25=new int[]{
        16843039,
        16843040,
        16843840,
        2130968643,
        2130968657,
        2130968658,
        2130968659,
        2130968660,
        2130968661,
        2130968663,
        2130968664,
        2130968665,
        2130969006,
        2130969202,
        2130969203,
        2130969204,
        2130969306,
        2130969308,
        2130969309,
        2130969312,
        2130969378,
        2130969381,
    };

    /**
     * A single id at index 0.
     */
    public static final int[] attrIds26=new int[]{
        2130968615,
    };

    /**
     * Thirteen entries. It begins with 16843071 and 16843072, the sole entries of attrIds4 and the
     * first entry of attrIds24. The run from 2130968822 to 2130968828 skips 2130968824 and
     * 2130968827; both of those are present in attrIds127.
     */
    public static final int[] attrIds27=new int[]{
        16843071,
        16843072,
        2130968698,
        2130968699,
        2130968700,
        2130968702,
        2130968703,
        2130968704,
        2130968822,
        2130968823,
        2130968825,
        2130968826,
        2130968828,
    };

    /**
     * Two entries. 2130969085 is index 1 here although it is index 0 of attrIds1 and attrIds22.
     */
    public static final int[] attrIds28=new int[]{
        2130969030,
        2130969085,
    };

    /**
     * Three entries, non-adjacent values spaced two apart, at indices 0 to 2.
     */
    public static final int[] attrIds29=new int[]{
        2130969162,
        2130969164,
        2130969166,
    };

    /**
     * Forty-two entries, indices 0 to 41. Seven smaller ids come first, so 2130968711 is index 7.
     * It ends with 2130969378 and 2130969381 before its last four ids, the same pair that forms
     * all of attrIds91.
     */
    public static final int[] attrIds30=new int[]{
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968711,
        2130968712,
        2130968716,
        2130968717,
        2130968719,
        2130968720,
        2130968721,
        2130968723,
        2130968724,
        2130968725,
        2130968726,
        2130968727,
        2130968728,
        2130968729,
        2130968734,
        2130968735,
        2130968736,
        2130968738,
        2130968746,
        2130968747,
        2130968748,
        2130968749,
        2130968750,
        2130968751,
        2130968752,
        2130968922,
        2130969018,
        2130969031,
        2130969035,
        2130969363,
        2130969378,
        2130969381,
        2130969387,
        2130969518,
        2130969528,
    };

    /**
     * Seven entries. 2130969376 and 2130969396 are also the last two entries of attrIds84, at
     * indices 1 and 2 there and 4 and 6 here.
     */
    public static final int[] attrIds31=new int[]{
        2130968710,
        2130968730,
        2130968731,
        2130968732,
        2130969376,
        2130969395,
        2130969396,
    };

    /**
     * Six adjacent ids, 2130969344 to 2130969349, so index i holds 2130969344 + i.
     */
    public static final int[] attrIds32=new int[]{
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
    };

    public static final int[] attrIds33=new int[]{
        2130969044,
        2130969046,
        2130969047,
    };

    /**
     * Two entries, indices 0 and 1.
     */
    public static final int[] attrIds34=new int[]{
        2130968742,
        2130968745,
    };

    /**
     * Three entries. 2130969233 at index 1 here is the only entry of attrIds114.
     */
    public static final int[] attrIds35=new int[]{
        2130968743,
        2130969233,
        2130969377,
    };

    /**
     * Twenty-three entries. 2130968933 to 2130968940 is a run of eight adjacent ids at indices 4
     * to 11; the entries after it start at index 12.
     */
    public static final int[] attrIds36=new int[]{
        2130968757,
        2130968758,
        2130968759,
        2130968829,
        2130968933,
        2130968934,
        2130968935,
        2130968936,
        2130968937,
        2130968938,
        2130968939,
        2130968940,
        2130968947,
        2130969002,
        2130969248,
        2130969367,
        2130969369,
        2130969423,
        2130969549,
        2130969551,
        2130969552,
        2130969559,
        2130969563,
    };

    public static final int[] attrIds37=new int[]{
        2130969100,
        2130969101,
    };

    public static final int[] attrIds38=new int[]{
        16843173,
        16843551,
        2130968616,
    };

    public static final int[] attrIds39=new int[]{
        16843015,
        2130968690,
        2130968696,
        2130968697,
    };

    /**
     * 109 entries, indices 0 to 108. attrIds43 differs only by lacking the last id here,
     * 2130969600, and by adding 16843189, 16843190 and 2130968872. So 16843551 is index 13 here
     * but index 15 in attrIds43, and an index valid for one list is not interchangeable with the
     * other.
     */
    public static final int[] attrIds40=new int[]{
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968619,
        2130968652,
        2130968653,
        2130968654,
        2130968707,
        2130968812,
        2130968889,
        2130968971,
        2130968972,
        2130968973,
        2130968974,
        2130968975,
        2130968976,
        2130968977,
        2130968978,
        2130968979,
        2130968980,
        2130968981,
        2130968982,
        2130968983,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968989,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969141,
        2130969142,
        2130969143,
        2130969145,
        2130969146,
        2130969147,
        2130969148,
        2130969149,
        2130969150,
        2130969151,
        2130969152,
        2130969280,
        2130969281,
        2130969321,
        2130969328,
        2130969585,
        2130969587,
        2130969600,
    };

    /**
     * Ninety entries, ending with 2130969155. It shares the long runs 2130968971 to 2130968989 and
     * 2130969102 to 2130969152 with attrIds40 and attrIds43, each skipping 2130968984 and
     * 2130969144. The smaller ids before those runs differ, so the runs start at different
     * indices.
     */
    public static final int[] attrIds41=new int[]{
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843840,
        2130968652,
        2130968653,
        2130968654,
        2130968707,
        2130968809,
        2130968812,
        2130968971,
        2130968972,
        2130968973,
        2130968974,
        2130968975,
        2130968976,
        2130968977,
        2130968978,
        2130968979,
        2130968980,
        2130968981,
        2130968982,
        2130968983,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968989,
        2130969094,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969141,
        2130969142,
        2130969143,
        2130969145,
        2130969146,
        2130969147,
        2130969148,
        2130969149,
        2130969150,
        2130969151,
        2130969152,
        2130969155,
    };

    /**
     * Two entries, indices 0 and 1.
     */
    public static final int[] attrIds42=new int[]{
        2130968814,
        2130969332,
    };

    /**
     * 111 entries, the second-longest list, with indices 0 to 110. Its extra 16843189 and 16843190
     * come right after 16843072, so every later shared id sits two positions further on than in
     * attrIds40.
     */
    public static final int[] attrIds43=new int[]{
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968619,
        2130968652,
        2130968653,
        2130968654,
        2130968707,
        2130968812,
        2130968872,
        2130968889,
        2130968971,
        2130968972,
        2130968973,
        2130968974,
        2130968975,
        2130968976,
        2130968977,
        2130968978,
        2130968979,
        2130968980,
        2130968981,
        2130968982,
        2130968983,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968989,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969141,
        2130969142,
        2130969143,
        2130969145,
        2130969146,
        2130969147,
        2130969148,
        2130969149,
        2130969150,
        2130969151,
        2130969152,
        2130969280,
        2130969281,
        2130969321,
        2130969328,
        2130969585,
        2130969587,
    };

    /**
     * Two entries, indices 0 and 1.
     */
    public static final int[] attrIds44=new int[]{
        2130969084,
        2130969421,
    };

    /**
     * Seven entries. 16842931 at index 0 matches attrIds3. The remaining ids include 2130969144,
     * which the long runs in attrIds40, attrIds41 and attrIds43 skip.
     */
    public static final int[] attrIds45=new int[]{
        16842931,
        2130969097,
        2130969098,
        2130969099,
        2130969144,
        2130969153,
        2130969154,
    };

    /**
     * Nine entries. 2130968853 to 2130968858 are adjacent at indices 1 to 6, then 2130968859 is
     * skipped (it appears in attrIds2), so 2130968860 is index 7.
     */
    public static final int[] attrIds46=new int[]{
        2130968626,
        2130968853,
        2130968854,
        2130968855,
        2130968856,
        2130968857,
        2130968858,
        2130968860,
        2130968861,
    };

    /**
     * Eight entries, indices 0 to 7.
     */
    public static final int[] attrIds47=new int[]{
        2130968624,
        2130968625,
        2130968651,
        2130968765,
        2130968894,
        2130969005,
        2130969403,
        2130969531,
    };

    /**
     * A single id, 2130968909. It also appears in attrIds2, attrIds12, attrIds23, attrIds49,
     * attrIds51, attrIds83, attrIds106, attrIds108 and attrIds130, at a different index in most of
     * them.
     */
    public static final int[] attrIds48=new int[]{
        2130968909,
    };

    /**
     * Six entries. 2130968909 is index 1 here, after 2130968756.
     */
    public static final int[] attrIds49=new int[]{
        2130968756,
        2130968909,
        2130968941,
        2130969018,
        2130969387,
        2130969391,
    };

    /**
     * Two adjacent ids. The first, 2130968655, is also the whole of attrIds52, so index 0 agrees
     * between the two lists.
     */
    public static final int[] attrIds50=new int[]{
        2130968655,
        2130968656,
    };

    /**
     * Seventeen entries. It has one smaller id at index 0, then 2130968643 and 2130968644 at
     * indices 1 and 2, the same pair that follows the first entry in attrIds151.
     */
    public static final int[] attrIds51=new int[]{
        16842766,
        2130968643,
        2130968644,
        2130968666,
        2130968909,
        2130968922,
        2130968953,
        2130968954,
        2130969018,
        2130969029,
        2130969247,
        2130969341,
        2130969363,
        2130969378,
        2130969381,
        2130969387,
        2130969593,
    };

    /**
     * One entry, equal to the first entry of attrIds50; only index 0 is valid.
     */
    public static final int[] attrIds52=new int[]{
        2130968655,
    };

    public static final int[] attrIds53=new int[]{
        2130969074,
        2130969165,
    };

    /**
     * Seven adjacent ids, 2130968992 to 2130968998, so index i holds 2130968992 + i.
     */
    public static final int[] attrIds54=new int[]{
        2130968992,
        2130968993,
        2130968994,
        2130968995,
        2130968996,
        2130968997,
        2130968998,
    };

    /**
     * Ten entries. The five smaller ids fill indices 0 to 4, so 2130968990 is index 5.
     */
    public static final int[] attrIds55=new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130968990,
        2130968999,
        2130969000,
        2130969001,
        2130969592,
    };

    public static final int[] attrIds56=new int[]{
        16843017,
        16843264,
        2130969003,
    };

    /**
     * Three entries. attrIds58 is this list without its middle id, so 16842961 is index 2 here and
     * index 1 there.
     */
    public static final int[] attrIds57=new int[]{
        16842755,
        16842960,
        16842961,
    };

    /**
     * Two entries; see attrIds57 for the same ids with an extra one in between.
     */
    public static final int[] attrIds58=new int[]{
        16842755,
        16842961,
    };

    /**
     * Twelve entries. 16843169 to 16843172 are adjacent at indices 2 to 5, and 16844048 to
     * 16844051 are adjacent at indices 8 to 11.
     */
    public static final int[] attrIds59=new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051,
    };

    public static final int[] attrIds60=new int[]{
        16843173,
        16844052,
    };

    /**
     * A single id at index 0.
     */
    public static final int[] attrIds61=new int[]{
        2130969008,
    };

    public static final int[] attrIds62=new int[]{
        2130968769,
        2130968776,
        2130968792,
    };

    /**
     * Four entries. 2130969087 and 2130969088 are at indices 2 and 3, the same indices they hold
     * in attrIds122 even though the first two entries differ.
     */
    public static final int[] attrIds63=new int[]{
        2130968866,
        2130969040,
        2130969087,
        2130969088,
    };

    public static final int[] attrIds64=new int[]{
        2130968618,
        2130968684,
        2130968830,
        2130968850,
        2130969304,
        2130969364,
        2130969365,
        2130969366,
        2130969602,
    };

    /**
     * Seven entries, all taken from attrIds25 in the same relative order. For example, 2130969312
     * is index 6 here and index 19 there.
     */
    public static final int[] attrIds65=new int[]{
        2130969202,
        2130969203,
        2130969204,
        2130969306,
        2130969308,
        2130969309,
        2130969312,
    };

    /**
     * Eighteen entries. 16843551 to 16843560 are ten adjacent ids at indices 0 to 9, and
     * attrIds147 holds the same run without 16843551.
     */
    public static final int[] attrIds66=new int[]{
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968852,
        2130969004,
        2130969280,
        2130969282,
        2130969585,
        2130969587,
    };

    /**
     * Twenty entries. The first sixteen match attrIds72 exactly. This list ends with 2130969604 to
     * 2130969607 and attrIds72 ends with 2130969603 to 2130969606, so 2130969604 is index 16 here
     * and index 17 there.
     */
    public static final int[] attrIds67=new int[]{
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968852,
        2130969004,
        2130969280,
        2130969282,
        2130969585,
        2130969587,
        2130969604,
        2130969605,
        2130969606,
        2130969607,
    };

    /**
     * Zero length, like attrIds5, attrIds69 and attrIds70. Every index is out of range.
     */
    public static final int[] attrIds68=new int[]{};

    public static final int[] attrIds69=new int[]{};

    public static final int[] attrIds70=new int[]{};

    /**
     * Twelve entries. 2130969323 to 2130969326 are adjacent at indices 6 to 9.
     */
    public static final int[] attrIds71=new int[]{
        2130968852,
        2130968889,
        2130969004,
        2130969082,
        2130969282,
        2130969321,
        2130969323,
        2130969324,
        2130969325,
        2130969326,
        2130969397,
        2130969585,
    };

    /**
     * Twenty entries, identical to attrIds67 for indices 0 to 15. It differs only in its four-id
     * tail, which starts one value lower.
     */
    public static final int[] attrIds72=new int[]{
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968852,
        2130969004,
        2130969280,
        2130969282,
        2130969585,
        2130969587,
        2130969603,
        2130969604,
        2130969605,
        2130969606,
    };

    /**
     * Ten entries. 2130969282 to 2130969284 are adjacent at indices 1 to 3, and 2130969589 to
     * 2130969591 at indices 7 to 9.
     */
    public static final int[] attrIds73=new int[]{
        2130969004,
        2130969282,
        2130969283,
        2130969284,
        2130969297,
        2130969299,
        2130969300,
        2130969589,
        2130969590,
        2130969591,
    };

    /**
     * Sixty-seven entries. The run from 2130969102 skips both 2130969133 and 2130969144, so ids
     * after 2130969132 are one position earlier than in a run that keeps 2130969133. The list ends
     * with 2130969246, 2130969250, 2130969254 and 2130969258.
     */
    public static final int[] attrIds74=new int[]{
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968652,
        2130968653,
        2130968654,
        2130968707,
        2130968812,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969134,
        2130969135,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969141,
        2130969142,
        2130969143,
        2130969145,
        2130969146,
        2130969147,
        2130969148,
        2130969149,
        2130969150,
        2130969151,
        2130969152,
        2130969246,
        2130969250,
        2130969254,
        2130969258,
    };

    /**
     * Nine entries. 16842948 is index 1 here, after 16842927, whereas attrIds152 and attrIds117
     * hold it at index 0.
     */
    public static final int[] attrIds75=new int[]{
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968878,
        2130968883,
        2130969251,
        2130969386,
    };

    /**
     * Four entries. It begins with the same id as attrIds3 and attrIds45.
     */
    public static final int[] attrIds76=new int[]{
        16842931,
        16842996,
        16842997,
        16843137,
    };

    public static final int[] attrIds77=new int[]{
        2130969041,
        2130969045,
    };

    public static final int[] attrIds78=new int[]{
        16843436,
        16843437,
    };

    /**
     * Fourteen adjacent ids, 2130969187 to 2130969200, so index i holds 2130969187 + i; for
     * example, index 13 is 2130969200.
     */
    public static final int[] attrIds79=new int[]{
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
    };

    /**
     * Four adjacent ids at indices 0 to 3.
     */
    public static final int[] attrIds80=new int[]{
        2130968636,
        2130968637,
        2130968638,
        2130968639,
    };

    /**
     * Six adjacent ids, 2130969205 to 2130969210.
     */
    public static final int[] attrIds81=new int[]{
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
    };

    /**
     * Three entries. 2130969392 and 2130969393 are adjacent at indices 1 and 2.
     */
    public static final int[] attrIds82=new int[]{
        16843296,
        2130969392,
        2130969393,
    };

    /**
     * Twenty-one entries. 16843191 to 16843194 are at indices 1 to 4 here and at indices 0 to 3 in
     * attrIds86, because 16842964 comes first here.
     */
    public static final int[] attrIds83=new int[]{
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968643,
        2130968644,
        2130968838,
        2130968909,
        2130969030,
        2130969032,
        2130969033,
        2130969034,
        2130969036,
        2130969037,
        2130969363,
        2130969378,
        2130969381,
        2130969424,
        2130969425,
    };

    /**
     * Three entries, indices 0 to 2. Its last two ids also appear in attrIds31.
     */
    public static final int[] attrIds84=new int[]{
        2130968709,
        2130969376,
        2130969396,
    };

    /**
     * Ten entries. 2130968862 to 2130968865 are adjacent at indices 1 to 4, and 2130969618 to
     * 2130969620 at indices 7 to 9.
     */
    public static final int[] attrIds85=new int[]{
        16843277,
        2130968862,
        2130968863,
        2130968864,
        2130968865,
        2130969294,
        2130969353,
        2130969618,
        2130969619,
        2130969620,
    };

    /**
     * Ten entries, opening with the four adjacent ids that attrIds83 holds at indices 1 to 4.
     */
    public static final int[] attrIds86=new int[]{
        16843191,
        16843192,
        16843193,
        16843194,
        2130969055,
        2130969067,
        2130969068,
        2130969075,
        2130969076,
        2130969080,
    };

    /**
     * Thirteen entries. 2130968713 to 2130968716 are adjacent at indices 3 to 6, just after
     * 2130968711 at index 2.
     */
    public static final int[] attrIds87=new int[]{
        16843237,
        2130968701,
        2130968711,
        2130968713,
        2130968714,
        2130968715,
        2130968716,
        2130969363,
        2130969378,
        2130969381,
        2130969418,
        2130969424,
        2130969425,
    };

    /**
     * Three entries. attrIds90 drops the middle one and attrIds138 keeps only the last, so
     * 2130969594 is index 2 here, 1 in attrIds90 and 0 in attrIds138.
     */
    public static final int[] attrIds88=new int[]{
        2130968696,
        2130968706,
        2130969594,
    };

    /**
     * Five entries, indices 0 to 4.
     */
    public static final int[] attrIds89=new int[]{
        2130968879,
        2130968881,
        2130968882,
        2130968884,
        2130969092,
    };

    /**
     * Two entries; the same first and last ids as attrIds88, without its middle entry.
     */
    public static final int[] attrIds90=new int[]{
        2130968696,
        2130969594,
    };

    /**
     * The pair 2130969378 and 2130969381 on its own. The same pair recurs in several longer lists,
     * such as attrIds25, attrIds30, attrIds83 and attrIds143, always with 2130969378 first.
     */
    public static final int[] attrIds91=new int[]{
        2130969378,
        2130969381,
    };

    /**
     * Three entries. It differs from attrIds93 only at index 0, so indices 1 and 2 read the same
     * two ids from either list.
     */
    public static final int[] attrIds92=new int[]{
        16843958,
        16844159,
        2130969163,
    };

    /**
     * Three entries; shares indices 1 and 2 with attrIds92.
     */
    public static final int[] attrIds93=new int[]{
        16842804,
        16844159,
        2130969163,
    };

    /**
     * Two entries, indices 0 and 1.
     */
    public static final int[] attrIds94=new int[]{
        2130968744,
        2130969083,
    };

    /**
     * Five entries. 2130969289 at index 2 also appears in attrIds23.
     */
    public static final int[] attrIds95=new int[]{
        2130969184,
        2130969186,
        2130969289,
        2130969433,
        2130969550,
    };

    /**
     * Six entries. Five of them appear in attrIds97, but 16843232 does not, and the shared ids sit
     * at later indices there because 16842754 leads that list.
     */
    public static final int[] attrIds96=new int[]{
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232,
    };

    /**
     * Twenty-three entries. Thirteen smaller ids fill indices 0 to 12, so 2130968589 is index 13.
     */
    public static final int[] attrIds97=new int[]{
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
        2130968589,
        2130968607,
        2130968609,
        2130968617,
        2130968815,
        2130969036,
        2130969037,
        2130969296,
        2130969384,
        2130969570,
    };

    /**
     * Nine entries. 16843052 to 16843057 are adjacent at indices 1 to 6.
     */
    public static final int[] attrIds98=new int[]{
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969340,
        2130969426,
    };

    /**
     * Six adjacent ids, 2130969259 to 2130969264.
     */
    public static final int[] attrIds99=new int[]{
        2130969259,
        2130969260,
        2130969261,
        2130969262,
        2130969263,
        2130969264,
    };

    /**
     * Six entries, indices 0 to 5.
     */
    public static final int[] attrIds100=new int[]{
        2130968619,
        2130968889,
        2130969279,
        2130969281,
        2130969321,
        2130969585,
    };

    public static final int[] attrIds101=new int[]{
        2130969298,
        2130969301,
    };

    /**
     * Six entries, indices 0 to 5.
     */
    public static final int[] attrIds102=new int[]{
        2130968622,
        2130968851,
        2130969094,
        2130969265,
        2130969280,
        2130969388,
    };

    public static final int[] attrIds103=new int[]{
        2130968867,
        2130969095,
    };

    /**
     * Three adjacent ids, 2130969475 to 2130969477.
     */
    public static final int[] attrIds104=new int[]{
        2130969475,
        2130969476,
        2130969477,
    };

    /**
     * Five entries. Only 2130969378 of the recurring pair is present here, at index 4.
     */
    public static final int[] attrIds105=new int[]{
        16843093,
        16843097,
        16843173,
        2130969201,
        2130969378,
    };

    /**
     * Fourteen entries. 2130968909 is index 1 here, after 2130968643.
     */
    public static final int[] attrIds106=new int[]{
        2130968643,
        2130968909,
        2130969053,
        2130969054,
        2130969059,
        2130969060,
        2130969064,
        2130969065,
        2130969066,
        2130969078,
        2130969079,
        2130969080,
        2130969090,
        2130969252,
    };

    /**
     * Five entries. 2130969306 and 2130969312 also appear in attrIds25 and attrIds65, but
     * 2130969308 and 2130969309 are not carried over.
     */
    public static final int[] attrIds107=new int[]{
        2130969011,
        2130969062,
        2130969253,
        2130969306,
        2130969312,
    };

    /**
     * Thirty-five entries, indices 0 to 34. Four smaller ids lead, so 2130968669 is index 4 and
     * the final 2130969571 is index 34.
     */
    public static final int[] attrIds108=new int[]{
        16842931,
        16842964,
        16842973,
        16843039,
        2130968669,
        2130968881,
        2130968882,
        2130968900,
        2130968909,
        2130969011,
        2130969054,
        2130969056,
        2130969058,
        2130969059,
        2130969060,
        2130969061,
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969077,
        2130969080,
        2130969081,
        2130969252,
        2130969378,
        2130969381,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969571,
    };

    /**
     * Two entries, indices 0 and 1.
     */
    public static final int[] attrIds109=new int[]{
        2130968741,
        2130969474,
    };

    /**
     * Twelve entries. 2130968886 to 2130968888 are adjacent at indices 0 to 2, and 2130969572 to
     * 2130969574 at indices 9 to 11.
     */
    public static final int[] attrIds110=new int[]{
        2130968886,
        2130968887,
        2130968888,
        2130969161,
        2130969242,
        2130969249,
        2130969285,
        2130969293,
        2130969302,
        2130969572,
        2130969573,
        2130969574,
    };

    /**
     * Three entries. 16843126 also appears at index 1 of attrIds131.
     */
    public static final int[] attrIds111=new int[]{
        16843126,
        16843465,
        2130969303,
    };

    public static final int[] attrIds112=new int[]{
        2130969415,
    };

    /**
     * Five entries, indices 0 to 4.
     */
    public static final int[] attrIds113=new int[]{
        16842972,
        16843551,
        2130969133,
        2130969280,
        2130969600,
    };

    public static final int[] attrIds114=new int[]{
        2130969233,
    };

    /**
     * Two entries. 2130969596 is index 1 here and index 2 of attrIds124.
     */
    public static final int[] attrIds115=new int[]{
        2130969256,
        2130969596,
    };

    public static final int[] attrIds116=new int[]{
        2130969305,
        2130969311,
    };

    /**
     * Twelve entries. 2130968955 to 2130968959 are adjacent at indices 3 to 7.
     */
    public static final int[] attrIds117=new int[]{
        16842948,
        16842987,
        16842993,
        2130968955,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130969096,
        2130969362,
        2130969402,
        2130969408,
    };

    public static final int[] attrIds118=new int[]{
        2130969049,
    };

    public static final int[] attrIds119=new int[]{
        2130968662,
    };

    /**
     * Seventeen entries, indices 0 to 16.
     */
    public static final int[] attrIds120=new int[]{
        16842970,
        16843039,
        16843296,
        16843364,
        2130968746,
        2130968808,
        2130968868,
        2130969007,
        2130969038,
        2130969093,
        2130969350,
        2130969351,
        2130969370,
        2130969371,
        2130969431,
        2130969440,
        2130969601,
    };

    /**
     * Two entries. attrIds122, attrIds123 and attrIds124 all begin with these same two ids, so
     * indices 0 and 1 agree across the four lists.
     */
    public static final int[] attrIds121=new int[]{
        2130968873,
        2130969085,
    };

    /**
     * Four entries. It extends the shared two-id prefix with 2130969087 and 2130969088 at indices
     * 2 and 3.
     */
    public static final int[] attrIds122=new int[]{
        2130968873,
        2130969085,
        2130969087,
        2130969088,
    };

    /**
     * Three entries. Index 2 holds 2130969595 here, while the same index in attrIds124 holds
     * 2130969596.
     */
    public static final int[] attrIds123=new int[]{
        2130968873,
        2130969085,
        2130969595,
    };

    /**
     * Three entries. Index 2 holds 2130969596, which differs from index 2 of attrIds123.
     */
    public static final int[] attrIds124=new int[]{
        2130968873,
        2130969085,
        2130969596,
    };

    public static final int[] attrIds125=new int[]{
        2130969425,
    };

    /**
     * Ten entries. 2130968833 to 2130968837 are at indices 0 to 4, then 2130968838 is skipped (it
     * appears in attrIds83), so 2130968839 is index 5.
     */
    public static final int[] attrIds126=new int[]{
        2130968833,
        2130968834,
        2130968835,
        2130968836,
        2130968837,
        2130968839,
        2130968840,
        2130968841,
        2130968842,
        2130968843,
    };

    /**
     * Eleven entries. 2130968822 to 2130968828 are seven adjacent ids at indices 0 to 6, the full
     * run that attrIds27 holds with two gaps.
     */
    public static final int[] attrIds127=new int[]{
        2130968822,
        2130968823,
        2130968824,
        2130968825,
        2130968826,
        2130968827,
        2130968828,
        2130969378,
        2130969381,
        2130969424,
        2130969425,
    };

    /**
     * Twenty-two entries. 2130969532 to 2130969536 are adjacent at indices 9 to 13, and 2130969540
     * to 2130969542 at indices 14 to 16.
     */
    public static final int[] attrIds128=new int[]{
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969009,
        2130969010,
        2130969086,
        2130969089,
        2130969532,
        2130969533,
        2130969534,
        2130969535,
        2130969536,
        2130969540,
        2130969541,
        2130969542,
        2130969546,
        2130969576,
        2130969577,
        2130969578,
        2130969580,
    };

    public static final int[] attrIds129=new int[]{
        2130969399,
        2130969400,
        2130969401,
    };

    /**
     * Eight entries, indices 0 to 7.
     */
    public static final int[] attrIds130=new int[]{
        16843039,
        2130968608,
        2130968620,
        2130968640,
        2130968643,
        2130968644,
        2130968909,
        2130969243,
    };

    public static final int[] attrIds131=new int[]{
        16842930,
        16843126,
        16843131,
        16843362,
        2130969335,
    };

    public static final int[] attrIds132=new int[]{
        16842960,
        2130968813,
    };

    /**
     * The same six values as attrIds9 in the same order, stored in a separate array object.
     */
    public static final int[] attrIds133=new int[]{
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533,
    };

    /**
     * A single id that also appears in attrIds10 and attrIds11.
     */
    public static final int[] attrIds134=new int[]{
        16843161,
    };

    public static final int[] attrIds135=new int[]{
        2130968869,
    };

    public static final int[] attrIds136=new int[]{
        2130969441,
    };

    public static final int[] attrIds137=new int[]{
        16843044,
        16843045,
        16843074,
        2130969389,
        2130969406,
        2130969442,
        2130969443,
        2130969445,
        2130969537,
        2130969538,
        2130969539,
        2130969575,
        2130969582,
        2130969583,
    };

    public static final int[] attrIds138=new int[]{
        2130969594,
    };

    /**
     * Three entries, indices 0 to 2.
     */
    public static final int[] attrIds139=new int[]{
        16842754,
        16842994,
        16843087,
    };

    /**
     * Twenty-six entries. 2130969446 to 2130969467 are adjacent at indices 0 to 21; after that
     * 2130969468 and 2130969470 are skipped, so 2130969469 is index 22 and 2130969473 is index 25.
     */
    public static final int[] attrIds140=new int[]{
        2130969446,
        2130969447,
        2130969448,
        2130969449,
        2130969450,
        2130969451,
        2130969452,
        2130969453,
        2130969454,
        2130969455,
        2130969456,
        2130969457,
        2130969458,
        2130969459,
        2130969460,
        2130969461,
        2130969462,
        2130969463,
        2130969464,
        2130969465,
        2130969466,
        2130969467,
        2130969469,
        2130969471,
        2130969472,
        2130969473,
    };

    /**
     * Sixteen entries. Twelve smaller ids fill indices 0 to 11; its last four match the last four
     * of attrIds18.
     */
    public static final int[] attrIds141=new int[]{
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
        2130968991,
        2130969000,
        2130969478,
        2130969527,
    };

    public static final int[] attrIds142=new int[]{
        2130969522,
    };

    /**
     * Sixty-seven entries. Seven smaller ids lead, so 2130968673 is index 7, and 2130968673 to
     * 2130968683 are eleven adjacent ids at indices 7 to 17.
     */
    public static final int[] attrIds143=new int[]{
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968673,
        2130968674,
        2130968675,
        2130968676,
        2130968677,
        2130968678,
        2130968679,
        2130968680,
        2130968681,
        2130968682,
        2130968683,
        2130968844,
        2130968845,
        2130968846,
        2130968847,
        2130968848,
        2130968849,
        2130968914,
        2130968915,
        2130968916,
        2130968917,
        2130968918,
        2130968919,
        2130968923,
        2130968924,
        2130968925,
        2130968926,
        2130968927,
        2130968928,
        2130968929,
        2130968932,
        2130969013,
        2130969014,
        2130969015,
        2130969016,
        2130969021,
        2130969022,
        2130969023,
        2130969024,
        2130969316,
        2130969317,
        2130969318,
        2130969319,
        2130969320,
        2130969329,
        2130969330,
        2130969331,
        2130969337,
        2130969338,
        2130969339,
        2130969378,
        2130969381,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969437,
        2130969438,
        2130969439,
    };

    /**
     * Three entries, indices 0 to 2.
     */
    public static final int[] attrIds144=new int[]{
        16842804,
        2130968920,
        2130968921,
    };

    /**
     * Thirty entries. It shares 2130968816 to 2130968821, 2130969183, 2130969335, 2130969432 and
     * 2130969549 with attrIds2, but two smaller ids lead here, so those ids sit at different
     * indices in the two lists.
     */
    public static final int[] attrIds145=new int[]{
        16842927,
        16843072,
        2130968691,
        2130968754,
        2130968755,
        2130968816,
        2130968817,
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130969183,
        2130969185,
        2130969244,
        2130969252,
        2130969287,
        2130969288,
        2130969335,
        2130969432,
        2130969434,
        2130969435,
        2130969549,
        2130969553,
        2130969554,
        2130969555,
        2130969556,
        2130969557,
        2130969558,
        2130969560,
        2130969561,
    };

    public static final int[] attrIds146=new int[]{
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968643,
    };

    /**
     * Eleven entries: attrIds66's ten-id run without 16843551, followed by 16843770 and 16843840.
     */
    public static final int[] attrIds147=new int[]{
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
    };

    /**
     * Eleven entries, indices 0 to 10.
     */
    public static final int[] attrIds148=new int[]{
        16842960,
        2130968633,
        2130968810,
        2130968811,
        2130968904,
        2130969095,
        2130969277,
        2130969321,
        2130969409,
        2130969584,
        2130969586,
    };

    /**
     * Five entries. 2130968813 at index 0 here is index 1 of attrIds132. The four ids after it are
     * adjacent.
     */
    public static final int[] attrIds149=new int[]{
        2130968813,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
    };

    /**
     * Five entries, indices 0 to 4.
     */
    public static final int[] attrIds150=new int[]{
        16842752,
        16842970,
        2130969307,
        2130969310,
        2130969529,
    };

    public static final int[] attrIds151=new int[]{
        16842964,
        2130968643,
        2130968644,
    };

    /**
     * A single id, which is also index 0 of attrIds40, attrIds41, attrIds43, attrIds74 and
     * attrIds117.
     */
    public static final int[] attrIds152=new int[]{
        16842948,
    };

    /**
     * Three entries. 16842994 and 16842995 are adjacent at indices 1 and 2.
     */
    public static final int[] attrIds153=new int[]{
        16842960,
        16842994,
        16842995,
    };

    // Named arrays the views read by index; each is the generated styleable of the same attrs.
    public static final int[] CIRCLE_PROGRESS_VIEW = R.styleable.CircleProgressView;
    /**
     * Each named field holds the same array object as the R.styleable field it reads, not a copy.
     * Being final fixes only the reference, so a write into its elements would also be seen
     * through R.styleable; treat these arrays as read-only.
     */
    public static final int[] CATEGORY_TITLE_TEXT_VIEW = R.styleable.CategoryTitleTextView;
    public static final int[] SHADOW_CIRCLE_VIEW = R.styleable.ShadowCircleView;
    public static final int[] ABOUT_ITEM_VIEW = R.styleable.AboutItemView;
    /**
     * Reading these R.styleable fields happens during the initialization of this class. Touching
     * any numbered list here therefore also evaluates every one of these named assignments.
     */
    public static final int[] horizontalSeekBarExtendedControlView = R.styleable.HorizontalSeekBarExtendedControlView;
    public static final int[] settingsEditTextItemView = R.styleable.SettingsEditTextItemView;
    public static final int[] settingsSeekBarItemView = R.styleable.SettingsSeekBarItemView;
    public static final int[] settingsSpinnerItemView = R.styleable.SettingsSpinnerItemView;
    public static final int[] settingsSeekBarExtendedItemView = R.styleable.SettingsSeekBarExtendedItemView;
    public static final int[] categoryButton = R.styleable.CategoryButton;
    public static final int[] animatedColorView = R.styleable.AnimatedColorView;
    /**
     * The last named field. Its name does not match the R.styleable field it reads, so search by
     * the R.styleable name when tracing where the array comes from.
     */
    public static final int[] graphLineAttrs = R.styleable.GraphLineView;
}
