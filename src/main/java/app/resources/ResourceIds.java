/*
 * Holds fixed tables of attribute identifiers and the positions inside them, with no methods. Each
 * ATTRS_n array lists one set of identifiers. Each ATTRS_n_INDEX_k constant picks a slot only in
 * the array with the same n, because one identifier can sit at different positions in different
 * sets. The index constants are compile-time constants. The arrays are built once by the static
 * initializer when the class is first initialized. Only the array references are final, so the
 * element values remain writable by any code that reaches the public fields, and any change is
 * seen by every other reader.
 */
package app.resources;

/**
 *      Attribute sets used to read styled attributes. Each ATTRS_n array holds
 * the attribute identifiers of one set, and each ATTRS_n_INDEX_k constant is
 * the position of an attribute within the set ATTRS_n.
 */

public final class ResourceIds
{

	/**
	 * These constants are compile-time constants, so the compiler copies their values into each
	 * class that uses them. A changed value only takes effect once those classes are recompiled.
	 * For ATTRS_11 the eight constants cover all eight entries. For example, ATTRS_11_INDEX_3 is
	 * 3, and ATTRS_11[3] is 2130903398, the fourth value written in the static initializer. If
	 * entries are inserted into or removed from ATTRS_11, every later index must move by the same
	 * amount or it will point at the wrong identifier.
	 */
	public static final int ATTRS_11_INDEX_0 = 0x00000000;

	public static final int ATTRS_11_INDEX_1 = 0x00000001;

	public static final int ATTRS_11_INDEX_2 = 0x00000002;

	public static final int ATTRS_11_INDEX_3 = 0x00000003;

	public static final int ATTRS_11_INDEX_4 = 0x00000004;

	public static final int ATTRS_11_INDEX_5 = 0x00000005;

	public static final int ATTRS_11_INDEX_6 = 0x00000006;

	public static final int ATTRS_11_INDEX_7 = 0x00000007;

	/**
	 * ATTRS_13 has two entries, so only 0 and 1 are valid here. INDEX_0 selects 2130903693 and
	 * INDEX_1 selects 2130903694.
	 */
	public static final int ATTRS_13_INDEX_0 = 0x00000000;

	public static final int ATTRS_13_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_19 holds seven identifiers and these constants name positions 0 through 6. INDEX_6
	 * therefore reaches the last entry, 2130904163. An index of 7 would already fall outside the
	 * array.
	 */
	public static final int ATTRS_19_INDEX_0 = 0x00000000;

	public static final int ATTRS_19_INDEX_1 = 0x00000001;

	public static final int ATTRS_19_INDEX_2 = 0x00000002;

	public static final int ATTRS_19_INDEX_3 = 0x00000003;

	public static final int ATTRS_19_INDEX_4 = 0x00000004;

	public static final int ATTRS_19_INDEX_5 = 0x00000005;

	public static final int ATTRS_19_INDEX_6 = 0x00000006;

	/**
	 * ATTRS_23 holds eighteen identifiers, but its constants stop at 16. Position 17, which holds
	 * 2130903927, has no named index in this class. INDEX_0 selects 16843039 and INDEX_2 selects
	 * 2130903125.
	 */
	public static final int ATTRS_23_INDEX_0 = 0x00000000;

	public static final int ATTRS_23_INDEX_1 = 0x00000001;

	public static final int ATTRS_23_INDEX_2 = 0x00000002;

	public static final int ATTRS_23_INDEX_3 = 0x00000003;

	public static final int ATTRS_23_INDEX_4 = 0x00000004;

	public static final int ATTRS_23_INDEX_5 = 0x00000005;

	public static final int ATTRS_23_INDEX_6 = 0x00000006;

	public static final int ATTRS_23_INDEX_7 = 0x00000007;

	public static final int ATTRS_23_INDEX_8 = 0x00000008;

	public static final int ATTRS_23_INDEX_9 = 0x00000009;

	/**
	 * From here the values are written in hexadecimal with letters. 0x0000000a is 10, so
	 * ATTRS_23_INDEX_10 selects ATTRS_23[10], which is 2130903145.
	 */
	public static final int ATTRS_23_INDEX_10 = 0x0000000a;

	public static final int ATTRS_23_INDEX_11 = 0x0000000b;

	public static final int ATTRS_23_INDEX_12 = 0x0000000c;

	public static final int ATTRS_23_INDEX_13 = 0x0000000d;

	public static final int ATTRS_23_INDEX_14 = 0x0000000e;

	public static final int ATTRS_23_INDEX_15 = 0x0000000f;

	/**
	 * 0x00000010 is 16, so this constant selects ATTRS_23[16], which is 2130903924, the
	 * second-to-last entry of that set.
	 */
	public static final int ATTRS_23_INDEX_16 = 0x00000010;

	/**
	 * ATTRS_26 has forty-two entries, so its valid positions are 0 to 41. INDEX_0 selects 16842804
	 * and INDEX_7 selects 2130903205, the first entry after the seven smaller leading values.
	 */
	public static final int ATTRS_26_INDEX_0 = 0x00000000;

	public static final int ATTRS_26_INDEX_1 = 0x00000001;

	public static final int ATTRS_26_INDEX_2 = 0x00000002;

	public static final int ATTRS_26_INDEX_3 = 0x00000003;

	public static final int ATTRS_26_INDEX_4 = 0x00000004;

	public static final int ATTRS_26_INDEX_5 = 0x00000005;

	public static final int ATTRS_26_INDEX_6 = 0x00000006;

	public static final int ATTRS_26_INDEX_7 = 0x00000007;

	public static final int ATTRS_26_INDEX_8 = 0x00000008;

	public static final int ATTRS_26_INDEX_9 = 0x00000009;

	public static final int ATTRS_26_INDEX_10 = 0x0000000a;

	public static final int ATTRS_26_INDEX_11 = 0x0000000b;

	public static final int ATTRS_26_INDEX_12 = 0x0000000c;

	public static final int ATTRS_26_INDEX_13 = 0x0000000d;

	public static final int ATTRS_26_INDEX_14 = 0x0000000e;

	public static final int ATTRS_26_INDEX_15 = 0x0000000f;

	public static final int ATTRS_26_INDEX_16 = 0x00000010;

	public static final int ATTRS_26_INDEX_17 = 0x00000011;

	public static final int ATTRS_26_INDEX_18 = 0x00000012;

	public static final int ATTRS_26_INDEX_19 = 0x00000013;

	public static final int ATTRS_26_INDEX_20 = 0x00000014;

	public static final int ATTRS_26_INDEX_21 = 0x00000015;

	public static final int ATTRS_26_INDEX_22 = 0x00000016;

	public static final int ATTRS_26_INDEX_23 = 0x00000017;

	public static final int ATTRS_26_INDEX_24 = 0x00000018;

	public static final int ATTRS_26_INDEX_25 = 0x00000019;

	public static final int ATTRS_26_INDEX_26 = 0x0000001a;

	public static final int ATTRS_26_INDEX_27 = 0x0000001b;

	public static final int ATTRS_26_INDEX_28 = 0x0000001c;

	public static final int ATTRS_26_INDEX_29 = 0x0000001d;

	public static final int ATTRS_26_INDEX_30 = 0x0000001e;

	public static final int ATTRS_26_INDEX_31 = 0x0000001f;

	/**
	 * 0x00000020 is 32, and ATTRS_26[32] is 2130903410. The same identifier sits at position 5 in
	 * ATTRS_45, which is why an index must only be used with the array of its own number.
	 */
	public static final int ATTRS_26_INDEX_32 = 0x00000020;

	public static final int ATTRS_26_INDEX_33 = 0x00000021;

	public static final int ATTRS_26_INDEX_34 = 0x00000022;

	public static final int ATTRS_26_INDEX_35 = 0x00000023;

	public static final int ATTRS_26_INDEX_36 = 0x00000024;

	public static final int ATTRS_26_INDEX_37 = 0x00000025;

	/**
	 * The numbering jumps from 37 to 39, so position 38 of ATTRS_26, which holds 2130903927, has
	 * no named constant. 0x00000027 is 39 and selects 2130903959.
	 */
	public static final int ATTRS_26_INDEX_39 = 0x00000027;

	public static final int ATTRS_26_INDEX_40 = 0x00000028;

	/**
	 * 0x00000029 is 41, the highest valid position in the forty-two-entry ATTRS_26. It selects the
	 * final value, 2130904079.
	 */
	public static final int ATTRS_26_INDEX_41 = 0x00000029;

	/**
	 * ATTRS_27 has seven entries, and the constants name all of them from 0 to 6. INDEX_0 selects
	 * 2130903204 and INDEX_6 selects 2130903971.
	 */
	public static final int ATTRS_27_INDEX_0 = 0x00000000;

	public static final int ATTRS_27_INDEX_1 = 0x00000001;

	public static final int ATTRS_27_INDEX_2 = 0x00000002;

	public static final int ATTRS_27_INDEX_3 = 0x00000003;

	public static final int ATTRS_27_INDEX_4 = 0x00000004;

	public static final int ATTRS_27_INDEX_5 = 0x00000005;

	public static final int ATTRS_27_INDEX_6 = 0x00000006;

	/**
	 * ATTRS_29 is a two-entry set: INDEX_0 selects 2130903238 and INDEX_1 selects 2130903241.
	 */
	public static final int ATTRS_29_INDEX_0 = 0x00000000;

	public static final int ATTRS_29_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_30 has three entries. INDEX_1 selects 2130903762. That same identifier is the only
	 * entry of ATTRS_97, where its position is 0, so the position depends on the set, not on the
	 * identifier.
	 */
	public static final int ATTRS_30_INDEX_0 = 0x00000000;

	public static final int ATTRS_30_INDEX_1 = 0x00000001;

	public static final int ATTRS_30_INDEX_2 = 0x00000002;

	/**
	 * ATTRS_31 has twenty entries, and these constants name every position from 0 to 19. INDEX_0
	 * selects 2130903253 and INDEX_19 selects the final 2130904115.
	 */
	public static final int ATTRS_31_INDEX_0 = 0x00000000;

	public static final int ATTRS_31_INDEX_1 = 0x00000001;

	public static final int ATTRS_31_INDEX_2 = 0x00000002;

	public static final int ATTRS_31_INDEX_3 = 0x00000003;

	public static final int ATTRS_31_INDEX_4 = 0x00000004;

	public static final int ATTRS_31_INDEX_5 = 0x00000005;

	public static final int ATTRS_31_INDEX_6 = 0x00000006;

	public static final int ATTRS_31_INDEX_7 = 0x00000007;

	public static final int ATTRS_31_INDEX_8 = 0x00000008;

	public static final int ATTRS_31_INDEX_9 = 0x00000009;

	public static final int ATTRS_31_INDEX_10 = 0x0000000a;

	public static final int ATTRS_31_INDEX_11 = 0x0000000b;

	public static final int ATTRS_31_INDEX_12 = 0x0000000c;

	public static final int ATTRS_31_INDEX_13 = 0x0000000d;

	public static final int ATTRS_31_INDEX_14 = 0x0000000e;

	public static final int ATTRS_31_INDEX_15 = 0x0000000f;

	public static final int ATTRS_31_INDEX_16 = 0x00000010;

	public static final int ATTRS_31_INDEX_17 = 0x00000011;

	public static final int ATTRS_31_INDEX_18 = 0x00000012;

	public static final int ATTRS_31_INDEX_19 = 0x00000013;

	/**
	 * ATTRS_32 has two entries, 2130903621 at position 0 and 2130903622 at position 1.
	 */
	public static final int ATTRS_32_INDEX_0 = 0x00000000;

	public static final int ATTRS_32_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_44 holds 2130903135 then 2130903136. ATTRS_46 holds 2130903135 alone, so
	 * ATTRS_44_INDEX_0 and ATTRS_46_INDEX_0 both equal 0 and both reach the same identifier, but
	 * each in its own array.
	 */
	public static final int ATTRS_44_INDEX_0 = 0x00000000;

	public static final int ATTRS_44_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_45 has seventeen entries. INDEX_4 selects 2130903398, the identifier that ATTRS_11
	 * keeps at position 3 and ATTRS_21 keeps at position 1.
	 */
	public static final int ATTRS_45_INDEX_0 = 0x00000000;

	public static final int ATTRS_45_INDEX_1 = 0x00000001;

	public static final int ATTRS_45_INDEX_2 = 0x00000002;

	public static final int ATTRS_45_INDEX_3 = 0x00000003;

	public static final int ATTRS_45_INDEX_4 = 0x00000004;

	public static final int ATTRS_45_INDEX_5 = 0x00000005;

	public static final int ATTRS_45_INDEX_6 = 0x00000006;

	public static final int ATTRS_45_INDEX_7 = 0x00000007;

	public static final int ATTRS_45_INDEX_8 = 0x00000008;

	public static final int ATTRS_45_INDEX_9 = 0x00000009;

	public static final int ATTRS_45_INDEX_10 = 0x0000000a;

	public static final int ATTRS_45_INDEX_11 = 0x0000000b;

	public static final int ATTRS_45_INDEX_12 = 0x0000000c;

	/**
	 * The numbering jumps from 12 to 15, so positions 13 and 14 of ATTRS_45 (2130903924 and
	 * 2130903927) are not named here. 0x0000000f is 15 and selects 2130903959. The next constant,
	 * 16, selects the last entry, 2130904154.
	 */
	public static final int ATTRS_45_INDEX_15 = 0x0000000f;

	public static final int ATTRS_45_INDEX_16 = 0x00000010;

	/**
	 * ATTRS_46 has a single entry, so 0 is its only valid index.
	 */
	public static final int ATTRS_46_INDEX_0 = 0x00000000;

	/**
	 * ATTRS_47 has two entries: INDEX_0 selects 2130903590 and INDEX_1 selects 2130903700.
	 */
	public static final int ATTRS_47_INDEX_0 = 0x00000000;

	public static final int ATTRS_47_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_50 holds 16843017, 16843264 and 2130903507, at positions 0, 1 and 2.
	 */
	public static final int ATTRS_50_INDEX_0 = 0x00000000;

	public static final int ATTRS_50_INDEX_1 = 0x00000001;

	public static final int ATTRS_50_INDEX_2 = 0x00000002;

	/**
	 * ATTRS_67 holds only 16843296. ATTRS_103 keeps that identifier at position 2, so this 0 does
	 * not carry over to ATTRS_103.
	 */
	public static final int ATTRS_67_INDEX_0 = 0x00000000;

	/**
	 * ATTRS_68 has twenty-one entries. Constants name positions 0 to 16 and then 19 and 20.
	 * INDEX_9 selects 2130903398.
	 */
	public static final int ATTRS_68_INDEX_0 = 0x00000000;

	public static final int ATTRS_68_INDEX_1 = 0x00000001;

	public static final int ATTRS_68_INDEX_2 = 0x00000002;

	public static final int ATTRS_68_INDEX_3 = 0x00000003;

	public static final int ATTRS_68_INDEX_4 = 0x00000004;

	public static final int ATTRS_68_INDEX_5 = 0x00000005;

	public static final int ATTRS_68_INDEX_6 = 0x00000006;

	public static final int ATTRS_68_INDEX_7 = 0x00000007;

	public static final int ATTRS_68_INDEX_8 = 0x00000008;

	public static final int ATTRS_68_INDEX_9 = 0x00000009;

	public static final int ATTRS_68_INDEX_10 = 0x0000000a;

	public static final int ATTRS_68_INDEX_11 = 0x0000000b;

	public static final int ATTRS_68_INDEX_12 = 0x0000000c;

	public static final int ATTRS_68_INDEX_13 = 0x0000000d;

	public static final int ATTRS_68_INDEX_14 = 0x0000000e;

	public static final int ATTRS_68_INDEX_15 = 0x0000000f;

	public static final int ATTRS_68_INDEX_16 = 0x00000010;

	/**
	 * 0x00000013 is 19, and ATTRS_68[19] is 2130904001. The jump from 16 leaves positions 17 and
	 * 18 (2130903924 and 2130903927) without names. INDEX_20 then selects the last entry,
	 * 2130904002.
	 */
	public static final int ATTRS_68_INDEX_19 = 0x00000013;

	public static final int ATTRS_68_INDEX_20 = 0x00000014;

	/**
	 * ATTRS_69 holds 2130903203, 2130903922 and 2130903971. The last two also appear in ATTRS_27,
	 * but at positions 4 and 6 there.
	 */
	public static final int ATTRS_69_INDEX_0 = 0x00000000;

	public static final int ATTRS_69_INDEX_1 = 0x00000001;

	public static final int ATTRS_69_INDEX_2 = 0x00000002;

	/**
	 * ATTRS_70 has ten entries, but its named positions start at 1. Position 0, which holds
	 * 16843277, has no constant here. INDEX_1 selects 2130903349.
	 */
	public static final int ATTRS_70_INDEX_1 = 0x00000001;

	public static final int ATTRS_70_INDEX_2 = 0x00000002;

	public static final int ATTRS_70_INDEX_3 = 0x00000003;

	public static final int ATTRS_70_INDEX_4 = 0x00000004;

	/**
	 * The jump from 4 to 6 leaves position 5 (2130903821) unnamed. INDEX_6 selects 2130903885, and
	 * the remaining constants up to 9 cover the last three entries, ending with 2130904190.
	 */
	public static final int ATTRS_70_INDEX_6 = 0x00000006;

	public static final int ATTRS_70_INDEX_7 = 0x00000007;

	public static final int ATTRS_70_INDEX_8 = 0x00000008;

	public static final int ATTRS_70_INDEX_9 = 0x00000009;

	/**
	 * ATTRS_71 has ten entries, all named from 0 to 9. INDEX_0 to INDEX_3 select the four leading
	 * values, from 16843191 to 16843194, which ATTRS_68 holds at positions 1 to 4.
	 */
	public static final int ATTRS_71_INDEX_0 = 0x00000000;

	public static final int ATTRS_71_INDEX_1 = 0x00000001;

	public static final int ATTRS_71_INDEX_2 = 0x00000002;

	public static final int ATTRS_71_INDEX_3 = 0x00000003;

	public static final int ATTRS_71_INDEX_4 = 0x00000004;

	public static final int ATTRS_71_INDEX_5 = 0x00000005;

	public static final int ATTRS_71_INDEX_6 = 0x00000006;

	public static final int ATTRS_71_INDEX_7 = 0x00000007;

	public static final int ATTRS_71_INDEX_8 = 0x00000008;

	public static final int ATTRS_71_INDEX_9 = 0x00000009;

	/**
	 * ATTRS_73 has two entries: 2130903184 at position 0 and 2130904156 at position 1.
	 */
	public static final int ATTRS_73_INDEX_0 = 0x00000000;

	public static final int ATTRS_73_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_74 holds the same two values as ATTRS_73, but it is a separate array object. The two
	 * arrays are not equal under ==, and writing into one does not change the other. Their index
	 * constants have matching values.
	 */
	public static final int ATTRS_74_INDEX_0 = 0x00000000;

	public static final int ATTRS_74_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_75 has two entries, 2130903924 and 2130903927, at positions 0 and 1.
	 */
	public static final int ATTRS_75_INDEX_0 = 0x00000000;

	public static final int ATTRS_75_INDEX_1 = 0x00000001;

	/**
	 * ATTRS_76 and ATTRS_77 differ only in their first entry (16843958 versus 16842804). Their
	 * positions 1 and 2 hold the same identifiers, 16844159 and 2130903699.
	 */
	public static final int ATTRS_76_INDEX_0 = 0x00000000;

	public static final int ATTRS_76_INDEX_1 = 0x00000001;

	public static final int ATTRS_76_INDEX_2 = 0x00000002;

	/**
	 * ATTRS_77 has three entries. INDEX_0 selects 16842804, which is also the first entry of
	 * ATTRS_16, ATTRS_17, ATTRS_26, ATTRS_121 and ATTRS_123.
	 */
	public static final int ATTRS_77_INDEX_0 = 0x00000000;

	public static final int ATTRS_77_INDEX_1 = 0x00000001;

	public static final int ATTRS_77_INDEX_2 = 0x00000002;

	/**
	 * ATTRS_79 holds 2130903815, 2130904006 and 2130904102, at positions 0, 1 and 2.
	 */
	public static final int ATTRS_79_INDEX_0 = 0x00000000;

	public static final int ATTRS_79_INDEX_1 = 0x00000001;

	public static final int ATTRS_79_INDEX_2 = 0x00000002;

	/**
	 * ATTRS_97 has the single entry 2130903762, so 0 is its only valid index.
	 */
	public static final int ATTRS_97_INDEX_0 = 0x00000000;

	/**
	 * ATTRS_102 has the single entry 2130903142.
	 */
	public static final int ATTRS_102_INDEX_0 = 0x00000000;

	/**
	 * ATTRS_104 has ten entries, all named from 0 to 9. INDEX_5 selects 2130903326 rather than
	 * 2130903325, because that value is not in this set. Position therefore cannot be worked out
	 * from the identifier's numeric value.
	 */
	public static final int ATTRS_104_INDEX_0 = 0x00000000;

	public static final int ATTRS_104_INDEX_1 = 0x00000001;

	public static final int ATTRS_104_INDEX_2 = 0x00000002;

	public static final int ATTRS_104_INDEX_3 = 0x00000003;

	public static final int ATTRS_104_INDEX_4 = 0x00000004;

	public static final int ATTRS_104_INDEX_5 = 0x00000005;

	public static final int ATTRS_104_INDEX_6 = 0x00000006;

	public static final int ATTRS_104_INDEX_7 = 0x00000007;

	public static final int ATTRS_104_INDEX_8 = 0x00000008;

	public static final int ATTRS_104_INDEX_9 = 0x00000009;

	/**
	 * ATTRS_105 has eleven entries. INDEX_0 to INDEX_6 select the run from 2130903308 to
	 * 2130903314.
	 */
	public static final int ATTRS_105_INDEX_0 = 0x00000000;

	public static final int ATTRS_105_INDEX_1 = 0x00000001;

	public static final int ATTRS_105_INDEX_2 = 0x00000002;

	public static final int ATTRS_105_INDEX_3 = 0x00000003;

	public static final int ATTRS_105_INDEX_4 = 0x00000004;

	public static final int ATTRS_105_INDEX_5 = 0x00000005;

	public static final int ATTRS_105_INDEX_6 = 0x00000006;

	/**
	 * 0x00000009 is 9, and ATTRS_105[9] is 2130904001. The jump from 6 leaves positions 7 and 8
	 * (2130903924 and 2130903927) unnamed. INDEX_10 selects the last entry, 2130904002.
	 */
	public static final int ATTRS_105_INDEX_9 = 0x00000009;

	public static final int ATTRS_105_INDEX_10 = 0x0000000a;

	/**
	 * ATTRS_108 has eight entries, all named. INDEX_0 selects 16843039 and INDEX_6 selects
	 * 2130903398.
	 */
	public static final int ATTRS_108_INDEX_0 = 0x00000000;

	public static final int ATTRS_108_INDEX_1 = 0x00000001;

	public static final int ATTRS_108_INDEX_2 = 0x00000002;

	public static final int ATTRS_108_INDEX_3 = 0x00000003;

	public static final int ATTRS_108_INDEX_4 = 0x00000004;

	public static final int ATTRS_108_INDEX_5 = 0x00000005;

	public static final int ATTRS_108_INDEX_6 = 0x00000006;

	public static final int ATTRS_108_INDEX_7 = 0x00000007;

	/**
	 * ATTRS_115 holds only 2130904156, the identifier that ATTRS_73 and ATTRS_74 keep at position
	 * 1.
	 */
	public static final int ATTRS_115_INDEX_0 = 0x00000000;

	/**
	 * ATTRS_117 has twenty-six entries, and the constants cover every position from 0 to 25.
	 * INDEX_0 selects 2130904019. INDEX_23 selects 2130904043, because 2130904042 does not appear
	 * in that set.
	 */
	public static final int ATTRS_117_INDEX_0 = 0x00000000;

	public static final int ATTRS_117_INDEX_1 = 0x00000001;

	public static final int ATTRS_117_INDEX_2 = 0x00000002;

	public static final int ATTRS_117_INDEX_3 = 0x00000003;

	public static final int ATTRS_117_INDEX_4 = 0x00000004;

	public static final int ATTRS_117_INDEX_5 = 0x00000005;

	public static final int ATTRS_117_INDEX_6 = 0x00000006;

	public static final int ATTRS_117_INDEX_7 = 0x00000007;

	public static final int ATTRS_117_INDEX_8 = 0x00000008;

	public static final int ATTRS_117_INDEX_9 = 0x00000009;

	public static final int ATTRS_117_INDEX_10 = 0x0000000a;

	public static final int ATTRS_117_INDEX_11 = 0x0000000b;

	public static final int ATTRS_117_INDEX_12 = 0x0000000c;

	public static final int ATTRS_117_INDEX_13 = 0x0000000d;

	public static final int ATTRS_117_INDEX_14 = 0x0000000e;

	public static final int ATTRS_117_INDEX_15 = 0x0000000f;

	public static final int ATTRS_117_INDEX_16 = 0x00000010;

	public static final int ATTRS_117_INDEX_17 = 0x00000011;

	public static final int ATTRS_117_INDEX_18 = 0x00000012;

	public static final int ATTRS_117_INDEX_19 = 0x00000013;

	public static final int ATTRS_117_INDEX_20 = 0x00000014;

	public static final int ATTRS_117_INDEX_21 = 0x00000015;

	public static final int ATTRS_117_INDEX_22 = 0x00000016;

	public static final int ATTRS_117_INDEX_23 = 0x00000017;

	public static final int ATTRS_117_INDEX_24 = 0x00000018;

	public static final int ATTRS_117_INDEX_25 = 0x00000019;

	/**
	 * ATTRS_118 has sixteen entries. Constants name positions 0 to 10, then 12 and 14. INDEX_10
	 * selects 16843692.
	 */
	public static final int ATTRS_118_INDEX_0 = 0x00000000;

	public static final int ATTRS_118_INDEX_1 = 0x00000001;

	public static final int ATTRS_118_INDEX_2 = 0x00000002;

	public static final int ATTRS_118_INDEX_3 = 0x00000003;

	public static final int ATTRS_118_INDEX_4 = 0x00000004;

	public static final int ATTRS_118_INDEX_5 = 0x00000005;

	public static final int ATTRS_118_INDEX_6 = 0x00000006;

	public static final int ATTRS_118_INDEX_7 = 0x00000007;

	public static final int ATTRS_118_INDEX_8 = 0x00000008;

	public static final int ATTRS_118_INDEX_9 = 0x00000009;

	public static final int ATTRS_118_INDEX_10 = 0x0000000a;

	/**
	 * 0x0000000c is 12, and ATTRS_118[12] is 2130903489. Position 11 (16844165) is skipped.
	 */
	public static final int ATTRS_118_INDEX_12 = 0x0000000c;

	/**
	 * 0x0000000e is 14, and ATTRS_118[14] is 2130904050. Positions 13 and 15 (2130903498 and
	 * 2130904078) have no constants.
	 */
	public static final int ATTRS_118_INDEX_14 = 0x0000000e;

	/**
	 * ATTRS_119 holds the single identifier 2130904076.
	 */
	public static final int ATTRS_119_INDEX_0 = 0x00000000;

	/**
	 * ATTRS_120 is the largest indexed set here, with sixty-five entries, so its positions run
	 * from 0 to 64. INDEX_0 selects 16842766 and INDEX_5 selects 2130903155.
	 */
	public static final int ATTRS_120_INDEX_0 = 0x00000000;

	public static final int ATTRS_120_INDEX_1 = 0x00000001;

	public static final int ATTRS_120_INDEX_2 = 0x00000002;

	public static final int ATTRS_120_INDEX_3 = 0x00000003;

	public static final int ATTRS_120_INDEX_4 = 0x00000004;

	public static final int ATTRS_120_INDEX_5 = 0x00000005;

	public static final int ATTRS_120_INDEX_6 = 0x00000006;

	public static final int ATTRS_120_INDEX_7 = 0x00000007;

	public static final int ATTRS_120_INDEX_8 = 0x00000008;

	public static final int ATTRS_120_INDEX_9 = 0x00000009;

	public static final int ATTRS_120_INDEX_10 = 0x0000000a;

	public static final int ATTRS_120_INDEX_11 = 0x0000000b;

	public static final int ATTRS_120_INDEX_12 = 0x0000000c;

	public static final int ATTRS_120_INDEX_13 = 0x0000000d;

	public static final int ATTRS_120_INDEX_14 = 0x0000000e;

	public static final int ATTRS_120_INDEX_15 = 0x0000000f;

	public static final int ATTRS_120_INDEX_16 = 0x00000010;

	public static final int ATTRS_120_INDEX_17 = 0x00000011;

	public static final int ATTRS_120_INDEX_18 = 0x00000012;

	public static final int ATTRS_120_INDEX_19 = 0x00000013;

	public static final int ATTRS_120_INDEX_20 = 0x00000014;

	public static final int ATTRS_120_INDEX_21 = 0x00000015;

	public static final int ATTRS_120_INDEX_22 = 0x00000016;

	public static final int ATTRS_120_INDEX_23 = 0x00000017;

	public static final int ATTRS_120_INDEX_24 = 0x00000018;

	public static final int ATTRS_120_INDEX_25 = 0x00000019;

	public static final int ATTRS_120_INDEX_26 = 0x0000001a;

	public static final int ATTRS_120_INDEX_27 = 0x0000001b;

	public static final int ATTRS_120_INDEX_28 = 0x0000001c;

	public static final int ATTRS_120_INDEX_29 = 0x0000001d;

	public static final int ATTRS_120_INDEX_30 = 0x0000001e;

	public static final int ATTRS_120_INDEX_31 = 0x0000001f;

	public static final int ATTRS_120_INDEX_32 = 0x00000020;

	public static final int ATTRS_120_INDEX_33 = 0x00000021;

	public static final int ATTRS_120_INDEX_34 = 0x00000022;

	public static final int ATTRS_120_INDEX_35 = 0x00000023;

	public static final int ATTRS_120_INDEX_36 = 0x00000024;

	public static final int ATTRS_120_INDEX_37 = 0x00000025;

	public static final int ATTRS_120_INDEX_38 = 0x00000026;

	public static final int ATTRS_120_INDEX_39 = 0x00000027;

	public static final int ATTRS_120_INDEX_40 = 0x00000028;

	public static final int ATTRS_120_INDEX_41 = 0x00000029;

	public static final int ATTRS_120_INDEX_42 = 0x0000002a;

	public static final int ATTRS_120_INDEX_43 = 0x0000002b;

	public static final int ATTRS_120_INDEX_44 = 0x0000002c;

	public static final int ATTRS_120_INDEX_45 = 0x0000002d;

	public static final int ATTRS_120_INDEX_46 = 0x0000002e;

	public static final int ATTRS_120_INDEX_47 = 0x0000002f;

	public static final int ATTRS_120_INDEX_48 = 0x00000030;

	public static final int ATTRS_120_INDEX_49 = 0x00000031;

	public static final int ATTRS_120_INDEX_50 = 0x00000032;

	public static final int ATTRS_120_INDEX_51 = 0x00000033;

	public static final int ATTRS_120_INDEX_52 = 0x00000034;

	public static final int ATTRS_120_INDEX_53 = 0x00000035;

	/**
	 * 0x00000036 is 54, and ATTRS_120[54] is 2130903871, the last position before the jump in
	 * numbering.
	 */
	public static final int ATTRS_120_INDEX_54 = 0x00000036;

	/**
	 * The constants jump from 54 to 57, so positions 55 and 56 (2130903924 and 2130903927) are not
	 * named. 0x00000039 is 57 and selects 2130903987.
	 */
	public static final int ATTRS_120_INDEX_57 = 0x00000039;

	public static final int ATTRS_120_INDEX_58 = 0x0000003a;

	public static final int ATTRS_120_INDEX_59 = 0x0000003b;

	public static final int ATTRS_120_INDEX_60 = 0x0000003c;

	public static final int ATTRS_120_INDEX_61 = 0x0000003d;

	public static final int ATTRS_120_INDEX_62 = 0x0000003e;

	public static final int ATTRS_120_INDEX_63 = 0x0000003f;

	/**
	 * 0x00000040 is 64, the highest valid position, and selects the final entry of ATTRS_120,
	 * 2130904012.
	 */
	public static final int ATTRS_120_INDEX_64 = 0x00000040;

	/**
	 * ATTRS_121 holds 16842804, 2130903408 and 2130903409. Its three constants name all of them.
	 */
	public static final int ATTRS_121_INDEX_0 = 0x00000000;

	public static final int ATTRS_121_INDEX_1 = 0x00000001;

	public static final int ATTRS_121_INDEX_2 = 0x00000002;

	/**
	 * The arrays from ATTRS_1 to ATTRS_130 are blank finals. The static initializer must assign
	 * each one exactly once, or compilation fails. Most of them, such as ATTRS_1, have no index
	 * constants in this class.
	 */
	public static final int ATTRS_1[];
	public static final int ATTRS_2[];
	public static final int ATTRS_3[];
	public static final int ATTRS_4[];
	public static final int ATTRS_5[];
	public static final int ATTRS_6[];
	public static final int ATTRS_7[];
	public static final int ATTRS_8[];
	public static final int ATTRS_9[];
	public static final int ATTRS_10[];
	public static final int ATTRS_11[];
	public static final int ATTRS_12[];
	public static final int ATTRS_13[];
	public static final int ATTRS_14[];
	public static final int ATTRS_15[];
	public static final int ATTRS_16[];
	public static final int ATTRS_17[];
	public static final int ATTRS_18[];
	public static final int ATTRS_19[];
	public static final int ATTRS_20[];
	public static final int ATTRS_21[];
	public static final int ATTRS_22[];
	public static final int ATTRS_23[];
	public static final int ATTRS_24[];
	public static final int ATTRS_25[];
	public static final int ATTRS_26[];
	public static final int ATTRS_27[];
	public static final int ATTRS_28[];
	public static final int ATTRS_29[];
	public static final int ATTRS_30[];
	public static final int ATTRS_31[];
	public static final int ATTRS_32[];
	public static final int ATTRS_33[];
	public static final int ATTRS_34[];
	public static final int ATTRS_35[];
	public static final int ATTRS_36[];
	public static final int ATTRS_37[];
	public static final int ATTRS_38[];
	public static final int ATTRS_39[];
	public static final int ATTRS_40[];
	public static final int ATTRS_41[];
	public static final int ATTRS_42[];
	public static final int ATTRS_43[];
	public static final int ATTRS_44[];
	public static final int ATTRS_45[];
	public static final int ATTRS_46[];
	public static final int ATTRS_47[];
	public static final int ATTRS_48[];
	public static final int ATTRS_49[];
	public static final int ATTRS_50[];
	public static final int ATTRS_51[];
	public static final int ATTRS_52[];
	public static final int ATTRS_53[];
	public static final int ATTRS_54[];
	public static final int ATTRS_55[];
	public static final int ATTRS_56[];
	public static final int ATTRS_57[];
	public static final int ATTRS_58[];
	public static final int ATTRS_59[];
	public static final int ATTRS_60[];
	public static final int ATTRS_61[];
	public static final int ATTRS_62[];
	public static final int ATTRS_63[];
	public static final int ATTRS_64[];
	public static final int ATTRS_65[];
	public static final int ATTRS_66[];
	public static final int ATTRS_67[];
	public static final int ATTRS_68[];
	public static final int ATTRS_69[];
	public static final int ATTRS_70[];
	public static final int ATTRS_71[];
	public static final int ATTRS_72[];
	public static final int ATTRS_73[];
	public static final int ATTRS_74[];
	public static final int ATTRS_75[];
	public static final int ATTRS_76[];
	public static final int ATTRS_77[];
	public static final int ATTRS_78[];
	public static final int ATTRS_79[];
	public static final int ATTRS_80[];
	public static final int ATTRS_81[];
	public static final int ATTRS_82[];
	public static final int ATTRS_83[];
	public static final int ATTRS_84[];
	public static final int ATTRS_85[];
	public static final int ATTRS_86[];
	public static final int ATTRS_87[];
	public static final int ATTRS_88[];
	public static final int ATTRS_89[];
	public static final int ATTRS_90[];
	public static final int ATTRS_91[];
	public static final int ATTRS_92[];
	public static final int ATTRS_93[];
	public static final int ATTRS_94[];
	public static final int ATTRS_95[];
	public static final int ATTRS_96[];
	public static final int ATTRS_97[];
	public static final int ATTRS_98[];
	public static final int ATTRS_99[];
	public static final int ATTRS_100[];
	public static final int ATTRS_101[];
	public static final int ATTRS_102[];
	public static final int ATTRS_103[];
	public static final int ATTRS_104[];
	public static final int ATTRS_105[];
	public static final int ATTRS_106[];
	public static final int ATTRS_107[];
	public static final int ATTRS_108[];
	public static final int ATTRS_109[];
	public static final int ATTRS_110[];
	public static final int ATTRS_111[];
	public static final int ATTRS_112[];
	public static final int ATTRS_113[];
	public static final int ATTRS_114[];
	public static final int ATTRS_115[];
	public static final int ATTRS_116[];
	public static final int ATTRS_117[];
	public static final int ATTRS_118[];
	public static final int ATTRS_119[];
	public static final int ATTRS_120[];
	public static final int ATTRS_121[];
	public static final int ATTRS_122[];
	public static final int ATTRS_123[];
	public static final int ATTRS_124[];
	public static final int ATTRS_125[];
	public static final int ATTRS_126[];
	public static final int ATTRS_127[];
	public static final int ATTRS_128[];
	public static final int ATTRS_129[];
	public static final int ATTRS_130[];

	/**
	 * This block runs once, when the class is first initialized, for example on the first read of
	 * an ATTRS_n field. Reading an ATTRS_n_INDEX_k constant does not start initialization, because
	 * its value is copied into the caller at compile time. Each new int[]{...} creates a fresh
	 * array, so arrays that list the same values are still distinct objects.
	 */
	static 
	{
		// ATTRS_1 holds twenty-nine identifiers and has no index constants. Callers locate its
		// slots by their own position counting.
		ATTRS_1 = new int[]{2130903116, 2130903123, 2130903124, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306,
				2130903307, 2130903346, 2130903364, 2130903365, 2130903398, 2130903515, 2130903523, 2130903532,
				2130903533, 2130903536, 2130903549, 2130903581, 2130903718, 2130903816, 2130903866, 2130903874,
				2130903875, 2130904005, 2130904009, 2130904101, 2130904114};
		// ATTRS_2 holds only 16842931. ATTRS_40 and ATTRS_62 also start with this value, so it is
		// at position 0 in all three sets.
		ATTRS_2 = new int[]{16842931};
		// ATTRS_3 holds only 16843071. ATTRS_25 keeps it at position 0 and ATTRS_35 keeps it at
		// position 11.
		ATTRS_3 = new int[]{16843071};
		// ATTRS_4 has length 0. Iterating over it does nothing, and reading any index from it
		// throws ArrayIndexOutOfBoundsException.
		ATTRS_4 = new int[0];
		ATTRS_5 = new int[]{2130903116, 2130903123, 2130903249, 2130903515, 2130904009, 2130904114};
		ATTRS_6 = new int[]{2130903418, 2130903556};
		ATTRS_7 = new int[]{16842994, 2130903179, 2130903180, 2130903706, 2130903707, 2130903812, 2130903962, 2130903969};
		// ATTRS_8 lists the same six values as ATTRS_111 in the same order. The two remain
		// separate arrays.
		ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		ATTRS_9 = new int[]{16842960, 16843161};
		// ATTRS_10 starts with 16843161, which is ATTRS_9[1] and the only entry of ATTRS_112.
		ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
		// The ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7 constants match the eight entries here. Keep
		// this order and those constants in step.
		ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130903398, 2130903419, 2130903696, 2130903697, 2130903999};
		ATTRS_12 = new int[]{2130903993, 2130903994, 2130903996, 2130903997};
		// The two ATTRS_13 constants map to these two values in the order written.
		ATTRS_13 = new int[]{2130903693, 2130903694};
		ATTRS_14 = new int[]{16843033, 2130903983, 2130904099, 2130904100};
		ATTRS_15 = new int[]{16843074, 2130904094, 2130904095, 2130904096};
		ATTRS_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
		ATTRS_17 = new int[]{16842804, 2130903108, 2130903109, 2130903110, 2130903111, 2130903112, 2130903378, 2130903379,
				2130903380, 2130903381, 2130903383, 2130903384, 2130903385, 2130903386, 2130903465, 2130903489,
				2130903498, 2130903608, 2130903699, 2130904050, 2130904078};
		ATTRS_18 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
				2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
				2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
				2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
				2130903071, 2130903072, 2130903077, 2130903086, 2130903087, 2130903088, 2130903089, 2130903107,
				2130903150, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903182, 2130903183,
				2130903202, 2130903211, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903262,
				2130903263, 2130903270, 2130903271, 2130903278, 2130903317, 2130903361, 2130903362, 2130903363,
				2130903369, 2130903371, 2130903388, 2130903389, 2130903391, 2130903392, 2130903393, 2130903532,
				2130903547, 2130903702, 2130903703, 2130903704, 2130903705, 2130903708, 2130903709, 2130903710,
				2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903841, 2130903842,
				2130903843, 2130903865, 2130903867, 2130903884, 2130903886, 2130903887, 2130903888, 2130903916,
				2130903917, 2130903918, 2130903919, 2130903979, 2130903980, 2130904017, 2130904061, 2130904063,
				2130904064, 2130904065, 2130904067, 2130904068, 2130904069, 2130904070, 2130904073, 2130904074,
				2130904116, 2130904117, 2130904118, 2130904119, 2130904164, 2130904178, 2130904179, 2130904180,
				2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186, 2130904187};
		// The seven ATTRS_19 constants rely on this order. INDEX_2 selects 2130903129.
		ATTRS_19 = new int[]{2130903117, 2130903127, 2130903129, 2130903534, 2130903770, 2130903822, 2130904163};
		ATTRS_20 = new int[]{16843065, 2130903520, 2130903551, 2130903781, 2130903951, 2130903954, 2130904128, 2130904131,
				2130904133};
		ATTRS_21 = new int[]{2130903125, 2130903398, 2130903431, 2130903432, 2130903433, 2130903434, 2130903435, 2130903524,
				2130903834, 2130903836, 2130903837};
		ATTRS_22 = new int[]{2130903576};
		// The eighteen values here are what ATTRS_23_INDEX_0 to ATTRS_23_INDEX_16 point into. The
		// final value, 2130903927, is at position 17.
		ATTRS_23 = new int[]{16843039, 16843840, 2130903125, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141,
				2130903143, 2130903144, 2130903145, 2130903510, 2130903834, 2130903836, 2130903837, 2130903840,
				2130903924, 2130903927};
		ATTRS_24 = new int[]{2130903093};
		ATTRS_25 = new int[]{16843071, 16843072, 2130903193, 2130903194, 2130903195, 2130903197, 2130903198, 2130903199,
				2130903308, 2130903309, 2130903311, 2130903312, 2130903314};
		// The forty-two values here back the ATTRS_26 constants. The first line holds positions 0
		// to 8, and each following line of eight continues from there: 9 to 16, 17 to 24, and so
		// on.
		ATTRS_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903205, 2130903206,
				2130903209, 2130903210, 2130903212, 2130903213, 2130903214, 2130903216, 2130903217, 2130903218,
				2130903219, 2130903220, 2130903221, 2130903222, 2130903227, 2130903228, 2130903229, 2130903231,
				2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903410,
				2130903522, 2130903537, 2130903541, 2130903898, 2130903924, 2130903927, 2130903959, 2130904075,
				2130904079};
		// ATTRS_27 is listed in the order its constants expect. ATTRS_69 repeats 2130903922 and
		// 2130903971 at different positions.
		ATTRS_27 = new int[]{2130903204, 2130903223, 2130903224, 2130903225, 2130903922, 2130903970, 2130903971};
		ATTRS_28 = new int[]{2130903552, 2130903554, 2130903555};
		ATTRS_29 = new int[]{2130903238, 2130903241};
		ATTRS_30 = new int[]{2130903239, 2130903762, 2130903923};
		// ATTRS_31 is listed over three lines: positions 0 to 7, 8 to 15, then 16 to 19.
		ATTRS_31 = new int[]{2130903253, 2130903254, 2130903315, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425,
				2130903426, 2130903427, 2130903430, 2130903506, 2130903774, 2130903906, 2130903908, 2130904000,
				2130904101, 2130904103, 2130904104, 2130904115};
		ATTRS_32 = new int[]{2130903621, 2130903622};
		ATTRS_33 = new int[]{16843173, 16843551, 2130903094};
		ATTRS_34 = new int[]{16843015, 2130903177, 2130903184, 2130903185};
		// ATTRS_35 has no index constants. It shares many values with ATTRS_36, ATTRS_38 and
		// ATTRS_60, but at different positions.
		ATTRS_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
				16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
				16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903098, 2130903132,
				2130903133, 2130903134, 2130903201, 2130903297, 2130903298, 2130903377, 2130903469, 2130903470,
				2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478,
				2130903479, 2130903480, 2130903481, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487,
				2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633,
				2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641,
				2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649,
				2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657,
				2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665,
				2130903666, 2130903667, 2130903669, 2130903670, 2130903675, 2130903676, 2130903677, 2130903678,
				2130903679, 2130903680, 2130903806, 2130903807, 2130903849, 2130903856, 2130904137, 2130904139,
				2130904165};
		ATTRS_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
				16843071, 16843072, 16843699, 16843700, 16843840, 2130903132, 2130903133, 2130903134, 2130903201,
				2130903294, 2130903297, 2130903298, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473,
				2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481,
				2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903614, 2130903626, 2130903627,
				2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635,
				2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643,
				2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651,
				2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659,
				2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667,
				2130903669, 2130903670, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680,
				2130903688};
		ATTRS_37 = new int[]{2130903300, 2130903860};
		// ATTRS_38 matches ATTRS_35 up to 16843072. It then adds 16843189 and 16843190, which
		// shifts every later shared value by two compared with ATTRS_35.
		ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
				16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
				16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
				2130903098, 2130903132, 2130903133, 2130903134, 2130903201, 2130903297, 2130903298, 2130903359,
				2130903377, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475,
				2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903483, 2130903484,
				2130903485, 2130903486, 2130903487, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630,
				2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638,
				2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646,
				2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654,
				2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662,
				2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903669, 2130903670, 2130903675,
				2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903806, 2130903807, 2130903849,
				2130903856, 2130904137, 2130904139};
		ATTRS_39 = new int[]{2130903601, 2130903998};
		ATTRS_40 = new int[]{16842931, 2130903618, 2130903619, 2130903620, 2130903668, 2130903682, 2130903683};
		ATTRS_41 = new int[]{2130903106, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903347,
				2130903348};
		ATTRS_42 = new int[]{2130903104, 2130903105, 2130903130, 2130903256, 2130903382, 2130903509, 2130903978, 2130904082};
		ATTRS_43 = new int[]{2130903252, 2130903398, 2130903428, 2130903522, 2130903959, 2130903967};
		ATTRS_44 = new int[]{2130903135, 2130903136};
		// ATTRS_45 is listed here in the order its constants assume, including the two unnamed
		// values at positions 13 and 14.
		ATTRS_45 = new int[]{16842766, 2130903125, 2130903126, 2130903149, 2130903398, 2130903410, 2130903436, 2130903437,
				2130903522, 2130903535, 2130903772, 2130903873, 2130903898, 2130903924, 2130903927, 2130903959,
				2130904154};
		ATTRS_46 = new int[]{2130903135};
		ATTRS_47 = new int[]{2130903590, 2130903700};
		ATTRS_48 = new int[]{2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496};
		ATTRS_49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903488, 2130903497, 2130903498, 2130903499,
				2130904144};
		ATTRS_50 = new int[]{16843017, 16843264, 2130903507};
		ATTRS_51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
				16844049, 16844050, 16844051};
		ATTRS_52 = new int[]{16843173, 16844052};
		ATTRS_53 = new int[]{2130903096, 2130903166, 2130903316, 2130903337, 2130903832, 2130903899, 2130903900, 2130903904,
				2130904172};
		ATTRS_54 = new int[]{2130903834, 2130903836, 2130903837, 2130903840};
		// ATTRS_55, ATTRS_56 and ATTRS_58 look alike but differ. ATTRS_56 and ATTRS_58 lack
		// 16843552 and 16843553, and they end with different runs, so positions are not shared
		// between them.
		ATTRS_55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843770, 16843840, 2130903339, 2130903508, 2130903806, 2130903808, 2130904137, 2130904139};
		ATTRS_56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
				16843840, 2130903339, 2130903508, 2130903806, 2130903808, 2130904137, 2130904139, 2130904174,
				2130904175, 2130904176, 2130904177};
		ATTRS_57 = new int[]{2130903339, 2130903377, 2130903508, 2130903599, 2130903808, 2130903849, 2130903851, 2130903852,
				2130903853, 2130903854, 2130903972, 2130904137};
		ATTRS_58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
				16843840, 2130903339, 2130903508, 2130903806, 2130903808, 2130904137, 2130904139, 2130904173,
				2130904174, 2130904175, 2130904176};
		ATTRS_59 = new int[]{2130903508, 2130903808, 2130903809, 2130903810, 2130903824, 2130903826, 2130903827, 2130904141,
				2130904142, 2130904143};
		ATTRS_60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
				2130903132, 2130903133, 2130903134, 2130903201, 2130903297, 2130903298, 2130903626, 2130903627,
				2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635,
				2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643,
				2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651,
				2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903658, 2130903659, 2130903660,
				2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903669,
				2130903670, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903771,
				2130903776, 2130903780, 2130903784};
		ATTRS_61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903365, 2130903370, 2130903777, 2130903958};
		ATTRS_62 = new int[]{16842931, 16842996, 16842997, 16843137};
		ATTRS_63 = new int[]{2130903548, 2130903553};
		ATTRS_64 = new int[]{16843436, 16843437};
		ATTRS_65 = new int[]{2130903118, 2130903119, 2130903120, 2130903121};
		ATTRS_66 = new int[]{2130903739, 2130903740, 2130903741, 2130903742, 2130903743};
		ATTRS_67 = new int[]{16843296};
		// ATTRS_68 is listed over three lines: positions 0 to 8, 9 to 16, then 17 to 20.
		ATTRS_68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903125, 2130903126, 2130903325,
				2130903398, 2130903536, 2130903538, 2130903539, 2130903540, 2130903542, 2130903543, 2130903898,
				2130903924, 2130903927, 2130904001, 2130904002};
		ATTRS_69 = new int[]{2130903203, 2130903922, 2130903971};
		// ATTRS_70 has ten values. The first, at position 0, has no index constant above.
		ATTRS_70 = new int[]{16843277, 2130903349, 2130903350, 2130903351, 2130903352, 2130903821, 2130903885, 2130904188,
				2130904189, 2130904190};
		ATTRS_71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903574, 2130903583, 2130903584, 2130903591,
				2130903592, 2130903596};
		ATTRS_72 = new int[]{16843237, 2130903196, 2130903205, 2130903207, 2130903208, 2130903209, 2130903898, 2130903924,
				2130903927, 2130903995, 2130904001, 2130904002};
		ATTRS_73 = new int[]{2130903184, 2130904156};
		ATTRS_74 = new int[]{2130903184, 2130904156};
		// ATTRS_75 is exactly the pair that several other sets carry unnamed, such as positions 13
		// and 14 of ATTRS_45.
		ATTRS_75 = new int[]{2130903924, 2130903927};
		// ATTRS_76 and ATTRS_77 share their last two entries. Only the first entry tells them
		// apart.
		ATTRS_76 = new int[]{16843958, 16844159, 2130903699};
		ATTRS_77 = new int[]{16842804, 16844159, 2130903699};
		ATTRS_78 = new int[]{2130903240, 2130903600};
		ATTRS_79 = new int[]{2130903815, 2130904006, 2130904102};
		ATTRS_80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
		ATTRS_81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
				16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903095, 2130903301,
				2130903542, 2130903543, 2130903823, 2130903952, 2130904121};
		ATTRS_82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903872, 2130904003};
		ATTRS_83 = new int[]{2130903785, 2130903786, 2130903787, 2130903788, 2130903789, 2130903790};
		ATTRS_84 = new int[]{2130903098, 2130903377, 2130903805, 2130903807, 2130903849, 2130904137};
		ATTRS_85 = new int[]{2130903825, 2130903828};
		ATTRS_86 = new int[]{2130903101, 2130903338, 2130903614, 2130903791, 2130903806, 2130903960};
		ATTRS_87 = new int[]{2130903353, 2130903615};
		ATTRS_88 = new int[]{2130904047, 2130904048, 2130904049};
		ATTRS_89 = new int[]{2130903125, 2130903398, 2130903573, 2130903578, 2130903579, 2130903582, 2130903594, 2130903595,
				2130903596, 2130903605, 2130903778};
		ATTRS_90 = new int[]{2130903514, 2130903779};
		ATTRS_91 = new int[]{16842964, 16842973, 16843039, 2130903398, 2130903514, 2130903573, 2130903575, 2130903577,
				2130903578, 2130903579, 2130903580, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587,
				2130903588, 2130903589, 2130903593, 2130903596, 2130903778, 2130903924, 2130903927};
		ATTRS_92 = new int[]{2130903236, 2130904046};
		ATTRS_93 = new int[]{2130903373, 2130903375, 2130903376, 2130903698, 2130903767, 2130903775, 2130903811, 2130903819,
				2130903829, 2130904123, 2130904124, 2130904125};
		ATTRS_94 = new int[]{16843126, 16843465, 2130903831};
		ATTRS_95 = new int[]{2130903992};
		ATTRS_96 = new int[]{16842972, 16843551, 2130903657, 2130903806, 2130904165};
		// ATTRS_97 and ATTRS_30 both contain 2130903762, at position 0 here and position 1 there.
		ATTRS_97 = new int[]{2130903762};
		ATTRS_98 = new int[]{2130903782, 2130904162};
		ATTRS_99 = new int[]{2130903833, 2130903839};
		ATTRS_100 = new int[]{16842948, 16842987, 16842993, 2130903438, 2130903439, 2130903440, 2130903441, 2130903442,
				2130903616, 2130903896, 2130903977, 2130903985};
		ATTRS_101 = new int[]{2130903558};
		ATTRS_102 = new int[]{2130903142};
		ATTRS_103 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903242, 2130903293, 2130903354, 2130903511,
				2130903544, 2130903613, 2130903881, 2130903882, 2130903914, 2130903915, 2130904004, 2130904013,
				2130904166};
		// ATTRS_104 must stay at ten entries in this order for ATTRS_104_INDEX_0 to
		// ATTRS_104_INDEX_9.
		ATTRS_104 = new int[]{2130903320, 2130903321, 2130903322, 2130903323, 2130903324, 2130903326, 2130903327, 2130903328,
				2130903329, 2130903330};
		// ATTRS_105 is listed in the order its constants assume. Positions 9 and 10 hold
		// 2130904001 and 2130904002.
		ATTRS_105 = new int[]{2130903308, 2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903314, 2130903924,
				2130903927, 2130904001, 2130904002};
		ATTRS_106 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903512, 2130903513, 2130903602, 2130903603,
				2130904083, 2130904084, 2130904085, 2130904086, 2130904087, 2130904091, 2130904092, 2130904093,
				2130904097, 2130904128, 2130904129, 2130904130, 2130904132};
		ATTRS_107 = new int[]{2130903974, 2130903975, 2130903976};
		ATTRS_108 = new int[]{16843039, 2130903074, 2130903099, 2130903122, 2130903125, 2130903126, 2130903398, 2130903768};
		ATTRS_109 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903866};
		ATTRS_110 = new int[]{16842960, 2130903299};
		// ATTRS_111 has the same contents as ATTRS_8, as a separate array.
		ATTRS_111 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		ATTRS_112 = new int[]{16843161};
		ATTRS_113 = new int[]{2130903355};
		ATTRS_114 = new int[]{16843044, 16843045, 16843074, 2130903961, 2130903981, 2130904015, 2130904016, 2130904018,
				2130904088, 2130904089, 2130904090, 2130904127, 2130904134, 2130904135};
		ATTRS_115 = new int[]{2130904156};
		ATTRS_116 = new int[]{16842754, 16842994, 16843087};
		// ATTRS_117 is listed as three lines of eight and one of two, giving positions 0 to 25.
		ATTRS_117 = new int[]{2130904019, 2130904020, 2130904021, 2130904022, 2130904023, 2130904024, 2130904025, 2130904026,
				2130904027, 2130904028, 2130904029, 2130904030, 2130904031, 2130904032, 2130904033, 2130904034,
				2130904035, 2130904036, 2130904037, 2130904038, 2130904039, 2130904040, 2130904041, 2130904043,
				2130904044, 2130904045};
		// ATTRS_118 fills positions 0 to 8 on the first line and 9 to 15 on the second.
		ATTRS_118 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
				16843108, 16843692, 16844165, 2130903489, 2130903498, 2130904050, 2130904078};
		ATTRS_119 = new int[]{2130904076};
		// ATTRS_120 starts with nine values on the first line, then eight per line. Position 57 is
		// the first value of the last line, 2130903987.
		ATTRS_120 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130903155, 2130903156, 2130903157, 2130903158,
				2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903331,
				2130903332, 2130903333, 2130903334, 2130903335, 2130903336, 2130903402, 2130903403, 2130903404,
				2130903405, 2130903406, 2130903407, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415,
				2130903416, 2130903417, 2130903420, 2130903516, 2130903517, 2130903518, 2130903519, 2130903528,
				2130903529, 2130903530, 2130903531, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848,
				2130903857, 2130903858, 2130903859, 2130903869, 2130903870, 2130903871, 2130903924, 2130903927,
				2130903987, 2130903988, 2130903989, 2130903990, 2130903991, 2130904010, 2130904011, 2130904012};
		ATTRS_121 = new int[]{16842804, 2130903408, 2130903409};
		ATTRS_122 = new int[]{16842927, 16843072, 2130903178, 2130903250, 2130903251, 2130903302, 2130903303, 2130903304,
				2130903305, 2130903306, 2130903307, 2130903718, 2130903719, 2130903769, 2130903778, 2130903813,
				2130903814, 2130903866, 2130904005, 2130904007, 2130904008, 2130904101, 2130904105, 2130904106,
				2130904107, 2130904108, 2130904109, 2130904110, 2130904112, 2130904113};
		ATTRS_123 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903125};
		// ATTRS_124 repeats, in the same order, a run that ATTRS_55 also contains. Here it starts
		// at position 0, while in ATTRS_55 it starts at position 1.
		ATTRS_124 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
				16843770, 16843840};
		ATTRS_125 = new int[]{16842960, 2130903113, 2130903295, 2130903296, 2130903390, 2130903615, 2130903803, 2130903849,
				2130903986, 2130904136, 2130904138};
		ATTRS_126 = new int[]{2130903299, 2130903890, 2130903891, 2130903892, 2130903893};
		ATTRS_127 = new int[]{16842752, 16842970, 2130903835, 2130903838, 2130904080};
		ATTRS_128 = new int[]{16842964, 2130903125, 2130903126};
		// ATTRS_129 holds only 16842948. ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_60 and ATTRS_100
		// start with this value, and ATTRS_61 has it at position 1.
		ATTRS_129 = new int[]{16842948};
		// ATTRS_130 is the last array assigned. After this statement every blank final declared
		// above has been given its value.
		ATTRS_130 = new int[]{16842960, 16842994, 16842995};
	}

}
