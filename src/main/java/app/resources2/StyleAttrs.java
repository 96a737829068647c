/*
 * Holds fixed lookup data as 288 int fields and 142 int arrays, all filled by one static
 * initializer when the class is first initialized. The int fields hold small positions from 0 to
 * 71. The arrays hold lists of large int ids, from none up to more than a hundred per array.
 * Nothing here pairs a field with an array or checks a range: a caller picks an array and a
 * position and indexes it itself. All values are static and shared by every reader, and the code
 * shown writes them only during initialization.
 */
package app.resources2;

/**
 * Attribute index constants and attribute id arrays for styled views.
 */
public abstract class StyleAttrs {

	/**
	 * Like every INDEX_ field, this is a blank final with no initializer; its value, 3, is set in
	 * the static block. It is not initialized with a constant expression, so it is not a
	 * compile-time constant. That means javac does not copy its value into other classes, and it
	 * cannot be used as a case label in a switch. Other code reads it at run time, and the first
	 * such read forces the static block to run.
	 */
	public static final int INDEX_1;

	/**
	 * Set to 28 below. As a position in the 29-entry ATTRS_1 it picks the last slot, 2130969809,
	 * but in the 6-entry ATTRS_5 the same 28 throws ArrayIndexOutOfBoundsException. Nothing in
	 * this class records which array a given INDEX_ field is meant for, so that pairing rests
	 * entirely with the caller.
	 */
	public static final int INDEX_2;

	/**
	 * Set to 0. Position 0 exists in every array here except ATTRS_4 and ATTRS_14, which are
	 * empty, so indexing either of those with this value throws rather than returning a default.
	 */
	public static final int INDEX_3;

	public static final int INDEX_4;

	public static final int INDEX_5;

	public static final int INDEX_6;

	public static final int INDEX_7;

	public static final int INDEX_8;

	/**
	 * Set to 3, the same value as INDEX_1. Many fields share a value (0 alone is given to more
	 * than twenty of them), so a raw number seen at run time cannot be mapped back to one field.
	 * Changing one field's value does not change any other.
	 */
	public static final int INDEX_9;

	public static final int INDEX_10;

	public static final int INDEX_11;

	public static final int INDEX_12;

	public static final int INDEX_13;

	public static final int INDEX_14;

	public static final int INDEX_15;

	public static final int INDEX_16;

	public static final int INDEX_17;

	public static final int INDEX_18;

	public static final int INDEX_19;

	public static final int INDEX_20;

	public static final int INDEX_21;

	public static final int INDEX_22;

	public static final int INDEX_23;

	public static final int INDEX_24;

	public static final int INDEX_25;

	public static final int INDEX_26;

	public static final int INDEX_27;

	public static final int INDEX_28;

	public static final int INDEX_29;

	public static final int INDEX_30;

	public static final int INDEX_31;

	public static final int INDEX_32;

	public static final int INDEX_33;

	public static final int INDEX_34;

	public static final int INDEX_35;

	public static final int INDEX_36;

	public static final int INDEX_37;

	public static final int INDEX_38;

	public static final int INDEX_39;

	public static final int INDEX_40;

	public static final int INDEX_41;

	public static final int INDEX_42;

	public static final int INDEX_43;

	public static final int INDEX_44;

	public static final int INDEX_45;

	public static final int INDEX_46;

	public static final int INDEX_47;

	public static final int INDEX_48;

	/**
	 * Set to 0, while its neighbours INDEX_48 and INDEX_49 hold 40 and 13. Values do not follow
	 * declaration order, so the number in a field's name says nothing about its value.
	 */
	public static final int INDEX_49;

	public static final int INDEX_50;

	public static final int INDEX_51;

	public static final int INDEX_52;

	public static final int INDEX_53;

	public static final int INDEX_54;

	public static final int INDEX_55;

	public static final int INDEX_56;

	public static final int INDEX_57;

	public static final int INDEX_58;

	public static final int INDEX_59;

	public static final int INDEX_60;

	public static final int INDEX_61;

	public static final int INDEX_62;

	public static final int INDEX_63;

	public static final int INDEX_64;

	public static final int INDEX_65;

	public static final int INDEX_66;

	public static final int INDEX_67;

	public static final int INDEX_68;

	public static final int INDEX_69;

	public static final int INDEX_70;

	public static final int INDEX_71;

	public static final int INDEX_72;

	public static final int INDEX_73;

	public static final int INDEX_74;

	public static final int INDEX_75;

	public static final int INDEX_76;

	public static final int INDEX_77;

	public static final int INDEX_78;

	public static final int INDEX_79;

	public static final int INDEX_80;

	public static final int INDEX_81;

	public static final int INDEX_82;

	public static final int INDEX_83;

	public static final int INDEX_84;

	public static final int INDEX_85;

	public static final int INDEX_86;

	public static final int INDEX_87;

	public static final int INDEX_88;

	public static final int INDEX_89;

	public static final int INDEX_90;

	public static final int INDEX_91;

	public static final int INDEX_92;

	public static final int INDEX_93;

	public static final int INDEX_94;

	public static final int INDEX_95;

	public static final int INDEX_96;

	public static final int INDEX_97;

	public static final int INDEX_98;

	public static final int INDEX_99;

	/**
	 * Set to 22. INDEX_95 holds 21 and INDEX_107 holds 23, part of one climbing run that reaches
	 * 41 at INDEX_229, with other runs interleaved between its members.
	 */
	public static final int INDEX_100;

	public static final int INDEX_101;

	public static final int INDEX_102;

	public static final int INDEX_103;

	public static final int INDEX_104;

	public static final int INDEX_105;

	public static final int INDEX_106;

	public static final int INDEX_107;

	public static final int INDEX_108;

	public static final int INDEX_109;

	public static final int INDEX_110;

	public static final int INDEX_111;

	public static final int INDEX_112;

	public static final int INDEX_113;

	public static final int INDEX_114;

	public static final int INDEX_115;

	public static final int INDEX_116;

	public static final int INDEX_117;

	public static final int INDEX_118;

	public static final int INDEX_119;

	public static final int INDEX_120;

	public static final int INDEX_121;

	public static final int INDEX_122;

	public static final int INDEX_123;

	public static final int INDEX_124;

	public static final int INDEX_125;

	public static final int INDEX_126;

	public static final int INDEX_127;

	public static final int INDEX_128;

	public static final int INDEX_129;

	public static final int INDEX_130;

	public static final int INDEX_131;

	public static final int INDEX_132;

	public static final int INDEX_133;

	public static final int INDEX_134;

	public static final int INDEX_135;

	public static final int INDEX_136;

	public static final int INDEX_137;

	public static final int INDEX_138;

	public static final int INDEX_139;

	public static final int INDEX_140;

	public static final int INDEX_141;

	public static final int INDEX_142;

	public static final int INDEX_143;

	public static final int INDEX_144;

	public static final int INDEX_145;

	public static final int INDEX_146;

	public static final int INDEX_147;

	public static final int INDEX_148;

	public static final int INDEX_149;

	public static final int INDEX_150;

	/**
	 * Set to 15, the same as INDEX_152 declared right after it; INDEX_159 and INDEX_160 likewise
	 * both hold 16. Adjacent fields can therefore be equal, and code cannot assume two of these
	 * fields differ.
	 */
	public static final int INDEX_151;

	public static final int INDEX_152;

	public static final int INDEX_153;

	public static final int INDEX_154;

	public static final int INDEX_155;

	public static final int INDEX_156;

	public static final int INDEX_157;

	public static final int INDEX_158;

	public static final int INDEX_159;

	public static final int INDEX_160;

	public static final int INDEX_161;

	public static final int INDEX_162;

	public static final int INDEX_163;

	public static final int INDEX_164;

	public static final int INDEX_165;

	public static final int INDEX_166;

	public static final int INDEX_167;

	public static final int INDEX_168;

	public static final int INDEX_169;

	/**
	 * Set to 59, the top of the run that began with INDEX_2 at 28 and climbed by one every few
	 * fields (INDEX_5 is 29, INDEX_8 is 30, INDEX_11 is 31).
	 */
	public static final int INDEX_170;

	public static final int INDEX_171;

	public static final int INDEX_172;

	public static final int INDEX_173;

	public static final int INDEX_174;

	public static final int INDEX_175;

	public static final int INDEX_176;

	public static final int INDEX_177;

	public static final int INDEX_178;

	/**
	 * Set to 62. The run that reached 59 at INDEX_170 resumes here and climbs to 71 at INDEX_240,
	 * and no INDEX_ field in this class is given 60 or 61.
	 */
	public static final int INDEX_179;

	public static final int INDEX_180;

	public static final int INDEX_181;

	public static final int INDEX_182;

	public static final int INDEX_183;

	public static final int INDEX_184;

	public static final int INDEX_185;

	public static final int INDEX_186;

	public static final int INDEX_187;

	public static final int INDEX_188;

	public static final int INDEX_189;

	public static final int INDEX_190;

	public static final int INDEX_191;

	public static final int INDEX_192;

	public static final int INDEX_193;

	public static final int INDEX_194;

	public static final int INDEX_195;

	public static final int INDEX_196;

	public static final int INDEX_197;

	public static final int INDEX_198;

	public static final int INDEX_199;

	public static final int INDEX_200;

	public static final int INDEX_201;

	public static final int INDEX_202;

	public static final int INDEX_203;

	public static final int INDEX_204;

	public static final int INDEX_205;

	public static final int INDEX_206;

	public static final int INDEX_207;

	public static final int INDEX_208;

	public static final int INDEX_209;

	public static final int INDEX_210;

	public static final int INDEX_211;

	public static final int INDEX_212;

	public static final int INDEX_213;

	public static final int INDEX_214;

	public static final int INDEX_215;

	public static final int INDEX_216;

	public static final int INDEX_217;

	public static final int INDEX_218;

	public static final int INDEX_219;

	public static final int INDEX_220;

	public static final int INDEX_221;

	public static final int INDEX_222;

	public static final int INDEX_223;

	public static final int INDEX_224;

	public static final int INDEX_225;

	public static final int INDEX_226;

	public static final int INDEX_227;

	public static final int INDEX_228;

	public static final int INDEX_229;

	public static final int INDEX_230;

	public static final int INDEX_231;

	public static final int INDEX_232;

	public static final int INDEX_233;

	public static final int INDEX_234;

	public static final int INDEX_235;

	public static final int INDEX_236;

	public static final int INDEX_237;

	public static final int INDEX_238;

	public static final int INDEX_239;

	/**
	 * Set to 71, the largest value of any INDEX_ field. As a position it fits only arrays with at
	 * least 72 entries, such as the 127-entry ATTRS_19; with the 29-entry ATTRS_1 it would throw.
	 */
	public static final int INDEX_240;

	public static final int INDEX_241;

	public static final int INDEX_242;

	public static final int INDEX_243;

	public static final int INDEX_244;

	public static final int INDEX_245;

	public static final int INDEX_246;

	public static final int INDEX_247;

	public static final int INDEX_248;

	public static final int INDEX_249;

	public static final int INDEX_250;

	public static final int INDEX_251;

	public static final int INDEX_252;

	public static final int INDEX_253;

	public static final int INDEX_254;

	public static final int INDEX_255;

	public static final int INDEX_256;

	public static final int INDEX_257;

	public static final int INDEX_258;

	public static final int INDEX_259;

	public static final int INDEX_260;

	public static final int INDEX_261;

	public static final int INDEX_262;

	public static final int INDEX_263;

	public static final int INDEX_264;

	public static final int INDEX_265;

	public static final int INDEX_266;

	public static final int INDEX_267;

	public static final int INDEX_268;

	public static final int INDEX_269;

	public static final int INDEX_270;

	public static final int INDEX_271;

	public static final int INDEX_272;

	public static final int INDEX_273;

	public static final int INDEX_274;

	public static final int INDEX_275;

	public static final int INDEX_276;

	public static final int INDEX_277;

	public static final int INDEX_278;

	public static final int INDEX_279;

	public static final int INDEX_280;

	public static final int INDEX_281;

	public static final int INDEX_282;

	public static final int INDEX_283;

	public static final int INDEX_284;

	public static final int INDEX_285;

	public static final int INDEX_286;

	public static final int INDEX_287;

	/**
	 * Set to 27, the last INDEX_ field. Fields are declared and assigned in the same order, though
	 * Java does not require that for blank finals assigned in a static block. It does require that
	 * each one is assigned exactly once before the block ends, so a missing or repeated assignment
	 * fails to compile.
	 */
	public static final int INDEX_288;

	/**
	 * Like every ATTRS_ field, final fixes only this reference; the elements of the array it
	 * points to can still be written. There is one array object per field, shared by all readers,
	 * so a write to an element would be seen by every later reader. ATTRS_1 receives 29 ids,
	 * giving positions 0 to 28.
	 */
	public static final int[] ATTRS_1;

	public static final int[] ATTRS_2;

	public static final int[] ATTRS_3;

	/**
	 * Assigned an empty array, not null. Its length is 0, a for-each loop over it runs zero times,
	 * and reading any position throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_4;

	public static final int[] ATTRS_5;

	public static final int[] ATTRS_6;

	public static final int[] ATTRS_7;

	/**
	 * Receives the same six ids in the same order as ATTRS_123, but each is built by its own array
	 * creation expression, so the two are distinct objects. == between them is false while
	 * Arrays.equals is true, and a write to one leaves the other unchanged.
	 */
	public static final int[] ATTRS_8;

	/**
	 * Holds two ids. Its second entry, 16843161, is the first entry of ATTRS_10 and the only entry
	 * of ATTRS_124. The same id therefore sits at position 1 here and position 0 in those arrays,
	 * so a position cannot be carried from one array to another.
	 */
	public static final int[] ATTRS_9;

	public static final int[] ATTRS_10;

	public static final int[] ATTRS_11;

	public static final int[] ATTRS_12;

	public static final int[] ATTRS_13;

	/**
	 * Empty like ATTRS_4 but a separate array object, so ATTRS_4 == ATTRS_14 is false even though
	 * both have length 0.
	 */
	public static final int[] ATTRS_14;

	public static final int[] ATTRS_15;

	public static final int[] ATTRS_16;

	public static final int[] ATTRS_17;

	public static final int[] ATTRS_18;

	/**
	 * Receives 127 ids: two below 16843000 followed by 125 above 2130968000. Its valid positions
	 * run 0 to 126, which covers every INDEX_ value.
	 */
	public static final int[] ATTRS_19;

	public static final int[] ATTRS_20;

	public static final int[] ATTRS_21;

	public static final int[] ATTRS_22;

	public static final int[] ATTRS_23;

	/**
	 * Receives 24 ids. Its positions 14 to 20 hold exactly the seven ids of ATTRS_60 in the same
	 * order, so 2130969320 is at position 14 here but at position 0 in ATTRS_60.
	 */
	public static final int[] ATTRS_24;

	public static final int[] ATTRS_25;

	public static final int[] ATTRS_26;

	public static final int[] ATTRS_27;

	public static final int[] ATTRS_28;

	public static final int[] ATTRS_29;

	public static final int[] ATTRS_30;

	public static final int[] ATTRS_31;

	public static final int[] ATTRS_32;

	public static final int[] ATTRS_33;

	public static final int[] ATTRS_34;

	public static final int[] ATTRS_35;

	public static final int[] ATTRS_36;

	public static final int[] ATTRS_37;

	/**
	 * One of the longest arrays here, with well over a hundred ids. A position into it is only as
	 * stable as the list itself: adding or removing an entry anywhere before that position changes
	 * which id it reads.
	 */
	public static final int[] ATTRS_38;

	public static final int[] ATTRS_39;

	public static final int[] ATTRS_40;

	public static final int[] ATTRS_41;

	public static final int[] ATTRS_42;

	public static final int[] ATTRS_43;

	public static final int[] ATTRS_44;

	public static final int[] ATTRS_45;

	/**
	 * Holds the single id 2130969002, which also appears at position 12 of ATTRS_1 and position 1
	 * of ATTRS_47; only position 0 is valid here.
	 */
	public static final int[] ATTRS_46;

	public static final int[] ATTRS_47;

	public static final int[] ATTRS_48;

	public static final int[] ATTRS_49;

	public static final int[] ATTRS_50;

	public static final int[] ATTRS_51;

	public static final int[] ATTRS_52;

	public static final int[] ATTRS_53;

	public static final int[] ATTRS_54;

	/**
	 * Three ids. ATTRS_56 holds the same first and last but not the middle one, so position 1
	 * yields 16842960 here and 16842961 in ATTRS_56, and position 2 exists only here.
	 */
	public static final int[] ATTRS_55;

	public static final int[] ATTRS_56;

	public static final int[] ATTRS_57;

	public static final int[] ATTRS_58;

	public static final int[] ATTRS_59;

	public static final int[] ATTRS_60;

	public static final int[] ATTRS_61;

	/**
	 * Shares its first 16 entries with ATTRS_64, and both arrays have 21 entries. From position 16
	 * on the two are offset by one, so position 16 gives 2130969863 here and 2130969862 in
	 * ATTRS_64.
	 */
	public static final int[] ATTRS_62;

	public static final int[] ATTRS_63;

	public static final int[] ATTRS_64;

	public static final int[] ATTRS_65;

	public static final int[] ATTRS_66;

	public static final int[] ATTRS_67;

	public static final int[] ATTRS_68;

	public static final int[] ATTRS_69;

	public static final int[] ATTRS_70;

	public static final int[] ATTRS_71;

	public static final int[] ATTRS_72;

	public static final int[] ATTRS_73;

	public static final int[] ATTRS_74;

	public static final int[] ATTRS_75;

	public static final int[] ATTRS_76;

	public static final int[] ATTRS_77;

	public static final int[] ATTRS_78;

	public static final int[] ATTRS_79;

	public static final int[] ATTRS_80;

	public static final int[] ATTRS_81;

	public static final int[] ATTRS_82;

	/**
	 * Holds 2130969567 then 2130969575. The same pair appears side by side in ATTRS_24, ATTRS_29,
	 * ATTRS_49, ATTRS_116 and others, each time at a different position.
	 */
	public static final int[] ATTRS_83;

	public static final int[] ATTRS_84;

	/**
	 * ATTRS_85 and ATTRS_86 differ only at position 0 (16843958 here, 16842804 there); positions 1
	 * and 2 hold 16844159 and 2130969296 in both.
	 */
	public static final int[] ATTRS_85;

	public static final int[] ATTRS_86;

	public static final int[] ATTRS_87;

	public static final int[] ATTRS_88;

	public static final int[] ATTRS_89;

	public static final int[] ATTRS_90;

	public static final int[] ATTRS_91;

	public static final int[] ATTRS_92;

	public static final int[] ATTRS_93;

	public static final int[] ATTRS_94;

	public static final int[] ATTRS_95;

	public static final int[] ATTRS_96;

	public static final int[] ATTRS_97;

	public static final int[] ATTRS_98;

	public static final int[] ATTRS_99;

	public static final int[] ATTRS_100;

	public static final int[] ATTRS_101;

	public static final int[] ATTRS_102;

	public static final int[] ATTRS_103;

	public static final int[] ATTRS_104;

	public static final int[] ATTRS_105;

	public static final int[] ATTRS_106;

	public static final int[] ATTRS_107;

	public static final int[] ATTRS_108;

	public static final int[] ATTRS_109;

	public static final int[] ATTRS_110;

	public static final int[] ATTRS_111;

	public static final int[] ATTRS_112;

	public static final int[] ATTRS_113;

	public static final int[] ATTRS_114;

	public static final int[] ATTRS_115;

	public static final int[] ATTRS_116;

	public static final int[] ATTRS_117;

	public static final int[] ATTRS_118;

	public static final int[] ATTRS_119;

	public static final int[] ATTRS_120;

	public static final int[] ATTRS_121;

	public static final int[] ATTRS_122;

	public static final int[] ATTRS_123;

	public static final int[] ATTRS_124;

	public static final int[] ATTRS_125;

	public static final int[] ATTRS_126;

	/**
	 * Holds only 2130969848, which is also the last entry (position 10) of the 11-entry ATTRS_79
	 * and position 1 of ATTRS_82.
	 */
	public static final int[] ATTRS_127;

	public static final int[] ATTRS_128;

	public static final int[] ATTRS_129;

	public static final int[] ATTRS_130;

	public static final int[] ATTRS_131;

	public static final int[] ATTRS_132;

	public static final int[] ATTRS_133;

	public static final int[] ATTRS_134;

	public static final int[] ATTRS_135;

	public static final int[] ATTRS_136;

	public static final int[] ATTRS_137;

	public static final int[] ATTRS_138;

	public static final int[] ATTRS_139;

	public static final int[] ATTRS_140;

	public static final int[] ATTRS_141;

	/**
	 * The last declared field. It receives three ids beginning with 16842960, an id that also
	 * opens ATTRS_122 and ATTRS_137.
	 */
	public static final int[] ATTRS_142;

	static {
		// Runs exactly once, when the JVM initializes the class on first access to any of its
		// fields. The JVM synchronizes class initialization, so a thread that reads a field here
		// sees the values this block stored. Every right-hand side in the block is a literal or an
		// array literal.
		INDEX_1 = 3;
		INDEX_2 = 28;
		INDEX_3 = 0;
		INDEX_4 = 4;
		INDEX_5 = 29;
		INDEX_6 = 1;
		INDEX_7 = 5;
		INDEX_8 = 30;
		INDEX_9 = 3;
		INDEX_10 = 6;
		INDEX_11 = 31;
		INDEX_12 = 4;
		INDEX_13 = 7;
		INDEX_14 = 32;
		INDEX_15 = 5;
		INDEX_16 = 8;
		INDEX_17 = 33;
		INDEX_18 = 6;
		INDEX_19 = 9;
		INDEX_20 = 34;
		INDEX_21 = 7;
		// Up to here the fields rise in interleaved runs: one goes 3, 4, 5 from INDEX_1, one goes
		// 28, 29, 30 from INDEX_2, and one goes 0, 1, 3 from INDEX_3. From this line further runs
		// restart at 0, as with INDEX_26 and INDEX_30, and interleave with the older ones.
		INDEX_22 = 0;
		INDEX_23 = 35;
		INDEX_24 = 8;
		INDEX_25 = 1;
		INDEX_26 = 0;
		INDEX_27 = 36;
		INDEX_28 = 9;
		INDEX_29 = 2;
		INDEX_30 = 0;
		INDEX_31 = 1;
		INDEX_32 = 37;
		INDEX_33 = 10;
		INDEX_34 = 3;
		INDEX_35 = 1;
		INDEX_36 = 0;
		INDEX_37 = 2;
		INDEX_38 = 38;
		INDEX_39 = 11;
		INDEX_40 = 4;
		INDEX_41 = 2;
		INDEX_42 = 3;
		INDEX_43 = 39;
		INDEX_44 = 12;
		INDEX_45 = 5;
		INDEX_46 = 3;
		INDEX_47 = 4;
		INDEX_48 = 40;
		INDEX_49 = 13;
		INDEX_50 = 0;
		INDEX_51 = 4;
		INDEX_52 = 5;
		INDEX_53 = 41;
		INDEX_54 = 14;
		INDEX_55 = 1;
		INDEX_56 = 0;
		INDEX_57 = 6;
		INDEX_58 = 6;
		INDEX_59 = 42;
		INDEX_60 = 15;
		INDEX_61 = 1;
		INDEX_62 = 7;
		INDEX_63 = 7;
		INDEX_64 = 43;
		INDEX_65 = 16;
		INDEX_66 = 0;
		INDEX_67 = 2;
		INDEX_68 = 8;
		INDEX_69 = 0;
		INDEX_70 = 8;
		INDEX_71 = 44;
		INDEX_72 = 17;
		INDEX_73 = 1;
		INDEX_74 = 3;
		INDEX_75 = 9;
		INDEX_76 = 9;
		INDEX_77 = 45;
		INDEX_78 = 18;
		INDEX_79 = 2;
		INDEX_80 = 4;
		INDEX_81 = 10;
		INDEX_82 = 10;
		INDEX_83 = 46;
		INDEX_84 = 19;
		INDEX_85 = 3;
		INDEX_86 = 5;
		INDEX_87 = 12;
		INDEX_88 = 47;
		INDEX_89 = 20;
		INDEX_90 = 4;
		INDEX_91 = 6;
		INDEX_92 = 0;
		INDEX_93 = 14;
		INDEX_94 = 48;
		INDEX_95 = 21;
		INDEX_96 = 5;
		INDEX_97 = 7;
		INDEX_98 = 1;
		INDEX_99 = 49;
		INDEX_100 = 22;
		INDEX_101 = 6;
		INDEX_102 = 8;
		INDEX_103 = 0;
		INDEX_104 = 2;
		INDEX_105 = 0;
		INDEX_106 = 50;
		INDEX_107 = 23;
		INDEX_108 = 7;
		INDEX_109 = 9;
		INDEX_110 = 1;
		INDEX_111 = 3;
		INDEX_112 = 51;
		INDEX_113 = 24;
		INDEX_114 = 8;
		INDEX_115 = 10;
		INDEX_116 = 4;
		INDEX_117 = 0;
		INDEX_118 = 52;
		INDEX_119 = 25;
		INDEX_120 = 9;
		INDEX_121 = 11;
		INDEX_122 = 0;
		INDEX_123 = 5;
		INDEX_124 = 1;
		INDEX_125 = 53;
		INDEX_126 = 1;
		INDEX_127 = 26;
		INDEX_128 = 10;
		INDEX_129 = 12;
		INDEX_130 = 1;
		INDEX_131 = 6;
		INDEX_132 = 2;
		INDEX_133 = 54;
		INDEX_134 = 2;
		INDEX_135 = 27;
		INDEX_136 = 11;
		INDEX_137 = 13;
		INDEX_138 = 7;
		INDEX_139 = 3;
		INDEX_140 = 55;
		INDEX_141 = 3;
		INDEX_142 = 28;
		INDEX_143 = 12;
		INDEX_144 = 14;
		INDEX_145 = 8;
		INDEX_146 = 4;
		INDEX_147 = 56;
		INDEX_148 = 6;
		INDEX_149 = 4;
		INDEX_150 = 29;
		INDEX_151 = 15;
		INDEX_152 = 15;
		INDEX_153 = 0;
		INDEX_154 = 9;
		INDEX_155 = 5;
		INDEX_156 = 57;
		INDEX_157 = 5;
		INDEX_158 = 30;
		INDEX_159 = 16;
		INDEX_160 = 16;
		INDEX_161 = 1;
		INDEX_162 = 6;
		INDEX_163 = 58;
		INDEX_164 = 7;
		INDEX_165 = 6;
		INDEX_166 = 31;
		INDEX_167 = 19;
		INDEX_168 = 2;
		INDEX_169 = 7;
		INDEX_170 = 59;
		INDEX_171 = 1;
		INDEX_172 = 0;
		INDEX_173 = 7;
		INDEX_174 = 32;
		INDEX_175 = 0;
		INDEX_176 = 20;
		INDEX_177 = 2;
		INDEX_178 = 8;
		INDEX_179 = 62;
		INDEX_180 = 8;
		INDEX_181 = 33;
		INDEX_182 = 21;
		INDEX_183 = 0;
		INDEX_184 = 3;
		INDEX_185 = 9;
		INDEX_186 = 63;
		INDEX_187 = 9;
		INDEX_188 = 34;
		INDEX_189 = 1;
		INDEX_190 = 4;
		INDEX_191 = 10;
		INDEX_192 = 64;
		INDEX_193 = 0;
		INDEX_194 = 8;
		INDEX_195 = 10;
		INDEX_196 = 35;
		INDEX_197 = 0;
		INDEX_198 = 2;
		INDEX_199 = 5;
		INDEX_200 = 11;
		INDEX_201 = 65;
		INDEX_202 = 11;
		INDEX_203 = 36;
		INDEX_204 = 1;
		INDEX_205 = 6;
		INDEX_206 = 12;
		INDEX_207 = 66;
		INDEX_208 = 12;
		INDEX_209 = 37;
		INDEX_210 = 0;
		INDEX_211 = 2;
		INDEX_212 = 13;
		INDEX_213 = 67;
		INDEX_214 = 13;
		INDEX_215 = 39;
		INDEX_216 = 1;
		INDEX_217 = 3;
		INDEX_218 = 0;
		INDEX_219 = 14;
		INDEX_220 = 68;
		INDEX_221 = 14;
		INDEX_222 = 40;
		INDEX_223 = 2;
		INDEX_224 = 1;
		INDEX_225 = 15;
		INDEX_226 = 69;
		INDEX_227 = 1;
		INDEX_228 = 15;
		INDEX_229 = 41;
		INDEX_230 = 1;
		INDEX_231 = 2;
		INDEX_232 = 0;
		INDEX_233 = 16;
		INDEX_234 = 70;
		INDEX_235 = 16;
		INDEX_236 = 2;
		INDEX_237 = 3;
		INDEX_238 = 1;
		INDEX_239 = 17;
		INDEX_240 = 71;
		INDEX_241 = 5;
		INDEX_242 = 17;
		INDEX_243 = 3;
		INDEX_244 = 4;
		INDEX_245 = 2;
		INDEX_246 = 18;
		INDEX_247 = 18;
		INDEX_248 = 4;
		INDEX_249 = 3;
		INDEX_250 = 19;
		INDEX_251 = 0;
		INDEX_252 = 19;
		INDEX_253 = 0;
		INDEX_254 = 6;
		INDEX_255 = 4;
		INDEX_256 = 20;
		INDEX_257 = 1;
		INDEX_258 = 4;
		INDEX_259 = 20;
		INDEX_260 = 1;
		INDEX_261 = 7;
		INDEX_262 = 5;
		INDEX_263 = 21;
		INDEX_264 = 2;
		INDEX_265 = 3;
		INDEX_266 = 2;
		INDEX_267 = 0;
		INDEX_268 = 21;
		INDEX_269 = 8;
		INDEX_270 = 6;
		INDEX_271 = 22;
		INDEX_272 = 23;
		INDEX_273 = 0;
		INDEX_274 = 9;
		INDEX_275 = 7;
		INDEX_276 = 23;
		INDEX_277 = 1;
		INDEX_278 = 8;
		INDEX_279 = 24;
		INDEX_280 = 2;
		INDEX_281 = 2;
		INDEX_282 = 0;
		INDEX_283 = 9;
		INDEX_284 = 25;
		INDEX_285 = 1;
		INDEX_286 = 26;
		INDEX_287 = 2;
		// Completes the INDEX_ assignments. The ATTRS_ arrays are built after it, but no array
		// literal refers to an INDEX_ field and no assignment reads another field, so this order
		// has no effect on any value.
		INDEX_288 = 27;

		// Each new int[] { ... } allocates a fresh array once, during class initialization, with
		// the listed length and order. Position in the list is what a caller indexes by: here
		// 2130968656 is at 0, 2130969002 at 12 and 2130969809 at 28. Inserting an id before
		// 2130969002 would move it to 13 and shift every later entry by one.
		ATTRS_1 = new int[] { 2130968656, 2130968663, 2130968664, 2130968904, 2130968905, 2130968906, 2130968907,
				2130968908, 2130968909, 2130968949, 2130968969, 2130968970, 2130969002, 2130969127, 2130969135,
				2130969142, 2130969143, 2130969147, 2130969167, 2130969191, 2130969314, 2130969447, 2130969497,
				2130969504, 2130969505, 2130969648, 2130969652, 2130969795, 2130969809 };
		// A one-entry array. 16842931 also opens ATTRS_43, ATTRS_68 and ATTRS_101, so position 0
		// gives the same id in all four, while every other position exists only in the longer
		// three.
		ATTRS_2 = new int[] { 16842931 };
		// One entry, 16843071, which is position 0 of ATTRS_27 but position 11 of ATTRS_38.
		ATTRS_3 = new int[] { 16843071 };
		// {} creates a zero-length array. Dropping this line would leave the blank final
		// unassigned and fail to compile, while assigning null instead would make every length
		// read throw NullPointerException.
		ATTRS_4 = new int[] {};
		// Five of these six ids also occur in ATTRS_1. 2130968656 and 2130968663 keep positions 0
		// and 1 in both, but 2130969127 is position 3 here and 13 there, and 2130969652 is
		// position 4 here and 26 there; 2130968819 occurs only here.
		ATTRS_5 = new int[] { 2130968656, 2130968663, 2130968819, 2130969127, 2130969652, 2130969809 };
		ATTRS_6 = new int[] { 2130969032, 2130969173 };
		ATTRS_7 = new int[] { 16842994, 2130968730, 2130968733, 2130969303, 2130969304, 2130969443, 2130969591,
				2130969599 };
		ATTRS_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		ATTRS_9 = new int[] { 16842960, 16843161 };
		ATTRS_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
		ATTRS_11 = new int[] { 16842964, 16843919, 16844096, 2130969002, 2130969033, 2130969292, 2130969293,
				2130969294, 2130969638 };
		ATTRS_12 = new int[] { 2130969629, 2130969630, 2130969634, 2130969635 };
		ATTRS_13 = new int[] { 2130969288, 2130969289, 2130969290 };
		ATTRS_14 = new int[] {};
		ATTRS_15 = new int[] { 16843033, 2130969618, 2130969791, 2130969793 };
		ATTRS_16 = new int[] { 16843074, 2130969785, 2130969786, 2130969787 };
		ATTRS_17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		ATTRS_18 = new int[] { 16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968983,
				2130968984, 2130968985, 2130968986, 2130968988, 2130968989, 2130968990, 2130968991, 2130969006,
				2130969065, 2130969101, 2130969110, 2130969217, 2130969296, 2130969696, 2130969751 };
		ATTRS_19 = new int[] { 16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
				2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592,
				2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
				2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
				2130968610, 2130968611, 2130968612, 2130968618, 2130968623, 2130968624, 2130968625, 2130968626,
				2130968647, 2130968703, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968735,
				2130968736, 2130968766, 2130968777, 2130968832, 2130968833, 2130968834, 2130968836, 2130968837,
				2130968838, 2130968839, 2130968864, 2130968866, 2130968888, 2130968919, 2130968966, 2130968967,
				2130968968, 2130968972, 2130968977, 2130968995, 2130968996, 2130968999, 2130969000, 2130969001,
				2130969142, 2130969160, 2130969299, 2130969300, 2130969301, 2130969302, 2130969305, 2130969306,
				2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969474,
				2130969475, 2130969476, 2130969496, 2130969498, 2130969524, 2130969526, 2130969527, 2130969528,
				2130969559, 2130969560, 2130969561, 2130969562, 2130969610, 2130969611, 2130969660, 2130969719,
				2130969721, 2130969722, 2130969723, 2130969725, 2130969726, 2130969727, 2130969728, 2130969739,
				2130969740, 2130969812, 2130969813, 2130969815, 2130969816, 2130969854, 2130969868, 2130969869,
				2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877 };
		ATTRS_20 = new int[] { 2130968657, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673,
				2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
				2130969144, 2130969145, 2130969371, 2130969453, 2130969455, 2130969851, 2130969852 };
		ATTRS_21 = new int[] { 16843065, 2130969132, 2130969168, 2130969383, 2130969580, 2130969583, 2130969824,
				2130969827, 2130969832 };
		ATTRS_22 = new int[] { 2130968622, 2130968665, 2130969002, 2130969051, 2130969052, 2130969053, 2130969054,
				2130969055, 2130969056, 2130969057, 2130969136, 2130969379, 2130969446, 2130969467, 2130969469,
				2130969470, 2130969538 };
		ATTRS_23 = new int[] { 16843072, 2130968894, 2130969185 };
		ATTRS_24 = new int[] { 16843039, 16843040, 16843840, 2130968665, 2130968689, 2130968690, 2130968691,
				2130968692, 2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969119, 2130969320,
				2130969321, 2130969322, 2130969467, 2130969469, 2130969470, 2130969473, 2130969567, 2130969575,
				2130969579 };
		// One entry, so only position 0 is valid; a length check before indexing would allow
		// exactly that one read.
		ATTRS_25 = new int[] { 2130968627 };
		ATTRS_26 = new int[] { 2130969523, 2130969578 };
		ATTRS_27 = new int[] { 16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744,
				2130968745, 2130968910, 2130968911, 2130968913, 2130968914, 2130968916 };
		ATTRS_28 = new int[] { 16843016, 2130968763, 2130968764, 2130968765 };
		ATTRS_29 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968769,
				2130968770, 2130968774, 2130968775, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783,
				2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968793, 2130968794, 2130968795,
				2130968797, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818,
				2130969019, 2130969133, 2130969148, 2130969152, 2130969546, 2130969567, 2130969575, 2130969587,
				2130969741, 2130969756 };
		ATTRS_30 = new int[] { 2130968768, 2130968789, 2130968790, 2130968791, 2130969563, 2130969600, 2130969601 };
		ATTRS_31 = new int[] { 2130969169, 2130969171, 2130969172 };
		ATTRS_32 = new int[] { 2130968808, 2130968811 };
		ATTRS_33 = new int[] { 2130968809, 2130969351, 2130969564 };
		ATTRS_34 = new int[] { 2130968823, 2130968824, 2130968825, 2130968917, 2130969035, 2130969036, 2130969037,
				2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969050, 2130969112, 2130969374,
				2130969553, 2130969555, 2130969639, 2130969795, 2130969797, 2130969798, 2130969805, 2130969808,
				2130969811 };
		ATTRS_35 = new int[] { 2130969226, 2130969227 };
		ATTRS_36 = new int[] { 16843173, 16843551, 16844359, 2130968628, 2130969213 };
		ATTRS_37 = new int[] { 16843015, 2130968727, 2130968737, 2130968738 };
		// ATTRS_38 and ATTRS_39 both hold every id from 2130969228 through 2130969273, while
		// ATTRS_41 leaves out 2130969246 and ATTRS_66 leaves out 2130969262. Ids after those gaps
		// therefore sit one position earlier in ATTRS_41 and ATTRS_66 than in ATTRS_38.
		ATTRS_38 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
				16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
				16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
				2130968632, 2130968635, 2130968684, 2130968685, 2130968686, 2130968762, 2130968899, 2130968900,
				2130968982, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
				2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969095, 2130969096,
				2130969097, 2130969098, 2130969099, 2130969122, 2130969228, 2130969229, 2130969230, 2130969231,
				2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
				2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
				2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
				2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
				2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
				2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
				2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969433, 2130969434, 2130969482,
				2130969489, 2130969494, 2130969518, 2130969519, 2130969520, 2130969835, 2130969837, 2130969839,
				2130969859 };
		ATTRS_39 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
				16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
				16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685,
				2130968686, 2130968762, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968896,
				2130968899, 2130968900, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
				2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969095,
				2130969096, 2130969097, 2130969098, 2130969099, 2130969122, 2130969220, 2130969228, 2130969229,
				2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
				2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
				2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
				2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
				2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
				2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278,
				2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969287, 2130969291 };
		ATTRS_40 = new int[] { 2130968902, 2130969493 };
		ATTRS_41 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
				16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
				16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
				16843840, 2130968632, 2130968635, 2130968684, 2130968685, 2130968686, 2130968762, 2130968895,
				2130968899, 2130968900, 2130968965, 2130968982, 2130969081, 2130969082, 2130969083, 2130969084,
				2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
				2130969093, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969122, 2130969228,
				2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
				2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
				2130969245, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
				2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
				2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270,
				2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
				2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969433, 2130969434,
				2130969482, 2130969489, 2130969494, 2130969520, 2130969837, 2130969839 };
		ATTRS_42 = new int[] { 2130969212, 2130969637 };
		ATTRS_43 = new int[] { 16842931, 2130969223, 2130969224, 2130969225, 2130969274, 2130969284, 2130969285 };
		ATTRS_44 = new int[] { 2130968645, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130969381 };
		ATTRS_45 = new int[] { 2130968640, 2130968641, 2130968683, 2130968831, 2130968987, 2130969118, 2130969609, 2130969762 };
		ATTRS_46 = new int[] { 2130969002 };
		ATTRS_47 = new int[] { 2130968822, 2130969002, 2130969043, 2130969044, 2130969133, 2130969587, 2130969592 };
		ATTRS_48 = new int[] { 2130968687, 2130968688 };
		ATTRS_49 = new int[] { 16842766, 2130968665, 2130968666, 2130968702, 2130969002, 2130969019, 2130969058, 2130969059, 2130969133, 2130969146, 2130969373, 2130969503, 2130969546, 2130969567, 2130969575, 2130969587, 2130969846 };
		// Holds 2130968687, the same id as position 0 of ATTRS_48. Position 0 reads the same id
		// from both, but position 1 exists only in ATTRS_48, where it gives 2130968688.
		ATTRS_50 = new int[] { 2130968687 };
		ATTRS_51 = new int[] { 2130969202, 2130969297 };
		ATTRS_52 = new int[] { 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108 };
		ATTRS_53 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969100, 2130969109, 2130969110, 2130969111, 2130969844 };
		ATTRS_54 = new int[] { 16843017, 16843264, 2130969115 };
		ATTRS_55 = new int[] { 16842755, 16842960, 16842961 };
		ATTRS_56 = new int[] { 16842755, 16842961 };
		ATTRS_57 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		ATTRS_58 = new int[] { 16843173, 16844052 };
		ATTRS_59 = new int[] { 2130968630, 2130968699, 2130968721, 2130968918, 2130968940, 2130969161, 2130969162, 2130969163, 2130969164, 2130969465, 2130969548, 2130969549, 2130969550, 2130969861 };
		ATTRS_60 = new int[] { 2130969320, 2130969321, 2130969322, 2130969467, 2130969469, 2130969470, 2130969473 };
		ATTRS_61 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969116, 2130969433, 2130969435, 2130969835, 2130969837, 2130969839 };
		ATTRS_62 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969116, 2130969433, 2130969435, 2130969837, 2130969839, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867 };
		ATTRS_63 = new int[] { 2130968942, 2130968982, 2130969116, 2130969210, 2130969435, 2130969482, 2130969484, 2130969485, 2130969486, 2130969487, 2130969603, 2130969837 };
		ATTRS_64 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969116, 2130969433, 2130969435, 2130969837, 2130969839, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866 };
		ATTRS_65 = new int[] { 2130969116, 2130969435, 2130969436, 2130969437, 2130969456, 2130969458, 2130969459, 2130969841, 2130969842, 2130969843, 2130969856, 2130969857, 2130969858 };
		ATTRS_66 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968684, 2130968685, 2130968686, 2130968762, 2130968899, 2130968900, 2130969122, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969372, 2130969376, 2130969382, 2130969386 };
		ATTRS_67 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968970, 2130968975, 2130969377, 2130969584 };
		ATTRS_68 = new int[] { 16842931, 16842996, 16842997, 16843137 };
		ATTRS_69 = new int[] { 2130969166, 2130969170 };
		ATTRS_70 = new int[] { 16843436, 16843437 };
		ATTRS_71 = new int[] { 2130968658, 2130968659, 2130968660, 2130968661 };
		ATTRS_72 = new int[] { 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328 };
		ATTRS_73 = new int[] { 16843296, 16843916, 2130969595, 2130969596, 2130969597, 2130969598 };
		ATTRS_74 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968927, 2130969002, 2130969147, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969546, 2130969567, 2130969575, 2130969640, 2130969641, 2130969810 };
		ATTRS_75 = new int[] { 16842766, 2130968767, 2130969563, 2130969601 };
		ATTRS_76 = new int[] { 16843277, 2130968953, 2130968954, 2130968955, 2130968956, 2130969452, 2130969525, 2130969878, 2130969879, 2130969880 };
		ATTRS_77 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969183, 2130969195, 2130969196, 2130969203, 2130969204, 2130969208 };
		ATTRS_78 = new int[] { 16843237, 2130968742, 2130968769, 2130968771, 2130968772, 2130968773, 2130968774, 2130969546, 2130969567, 2130969575, 2130969631, 2130969640, 2130969641 };
		ATTRS_79 = new int[] { 16843015, 2130968727, 2130968729, 2130968731, 2130968732, 2130968737, 2130968761, 2130968776, 2130969020, 2130969027, 2130969848 };
		ATTRS_80 = new int[] { 2130969632, 2130969633 };
		ATTRS_81 = new int[] { 2130968971, 2130968973, 2130968974, 2130968976, 2130969218 };
		ATTRS_82 = new int[] { 2130968737, 2130969848 };
		ATTRS_83 = new int[] { 2130969567, 2130969575 };
		ATTRS_84 = new int[] { 2130969766, 2130969767, 2130969768, 2130969828, 2130969829, 2130969830 };
		ATTRS_85 = new int[] { 16843958, 16844159, 2130969296 };
		ATTRS_86 = new int[] { 16842804, 16844159, 2130969296 };
		ATTRS_87 = new int[] { 2130968810, 2130969211 };
		ATTRS_88 = new int[] { 2130969315, 2130969317, 2130969446, 2130969649, 2130969796 };
		ATTRS_89 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		ATTRS_90 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968629, 2130968903, 2130969153, 2130969154, 2130969454, 2130969581, 2130969818 };
		ATTRS_91 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969502, 2130969642 };
		ATTRS_92 = new int[] { 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392 };
		ATTRS_93 = new int[] { 2130968632, 2130968635, 2130968982, 2130969432, 2130969434, 2130969482, 2130969518, 2130969519, 2130969520, 2130969837 };
		ATTRS_94 = new int[] { 2130969457, 2130969460 };
		ATTRS_95 = new int[] { 2130968638, 2130968941, 2130969220, 2130969393, 2130969433, 2130969588 };
		ATTRS_96 = new int[] { 2130968958, 2130969221 };
		ATTRS_97 = new int[] { 2130969692, 2130969693, 2130969694 };
		ATTRS_98 = new int[] { 16843093, 16843097, 16843173, 2130969319, 2130969567 };
		ATTRS_99 = new int[] { 2130968665, 2130969002, 2130969181, 2130969182, 2130969187, 2130969188, 2130969192, 2130969193, 2130969194, 2130969206, 2130969207, 2130969208, 2130969216, 2130969378 };
		ATTRS_100 = new int[] { 2130969126, 2130969190, 2130969380, 2130969467, 2130969473 };
		ATTRS_101 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968705, 2130968973, 2130968974, 2130968993, 2130969002, 2130969126, 2130969182, 2130969184, 2130969186, 2130969187, 2130969188, 2130969189, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969205, 2130969208, 2130969209, 2130969378, 2130969567, 2130969575, 2130969643, 2130969644, 2130969645, 2130969646, 2130969819 };
		ATTRS_102 = new int[] { 2130968807, 2130969691 };
		ATTRS_103 = new int[] { 2130968646, 2130968979, 2130968980, 2130968981, 2130969295, 2130969368, 2130969375, 2130969438, 2130969450, 2130969462, 2130969547, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969820, 2130969821, 2130969822 };
		ATTRS_104 = new int[] { 16843126, 16843465, 2130969464 };
		ATTRS_105 = new int[] { 2130969628 };
		ATTRS_106 = new int[] { 16842972, 16843551, 2130969262, 2130969433, 2130969859 };
		// One entry, 2130969351, which also sits at position 1 of the three-entry ATTRS_33.
		ATTRS_107 = new int[] { 2130969351 };
		ATTRS_108 = new int[] { 2130969384, 2130969849 };
		ATTRS_109 = new int[] { 2130969466, 2130969472 };
		ATTRS_110 = new int[] { 16842948, 16842987, 16842993, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969222, 2130969539, 2130969608, 2130969619 };
		ATTRS_111 = new int[] { 2130969174 };
		ATTRS_112 = new int[] { 2130968694 };
		ATTRS_113 = new int[] { 16842804, 16843087, 16843088, 2130968959, 2130968961, 2130969002, 2130969113, 2130969134, 2130969446, 2130969640, 2130969641, 2130969794 };
		ATTRS_114 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634, 2130968649, 2130968812, 2130968893, 2130968960, 2130969121, 2130969126, 2130969134, 2130969155, 2130969219, 2130969521, 2130969522, 2130969556, 2130969557, 2130969558, 2130969647, 2130969656, 2130969847, 2130969860 };
		ATTRS_115 = new int[] { 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932 };
		ATTRS_116 = new int[] { 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130969567, 2130969575, 2130969640, 2130969641 };
		ATTRS_117 = new int[] { 16843039, 16843040, 16843840, 2130968665, 2130968689, 2130968921, 2130969567, 2130969575 };
		ATTRS_118 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969123, 2130969124, 2130969214, 2130969215, 2130969385, 2130969763, 2130969765, 2130969771, 2130969777, 2130969778, 2130969782, 2130969783, 2130969784, 2130969788, 2130969789, 2130969790, 2130969824, 2130969825, 2130969826, 2130969831 };
		ATTRS_119 = new int[] { 2130969605, 2130969606, 2130969607 };
		ATTRS_120 = new int[] { 16843039, 2130968614, 2130968636, 2130968662, 2130968665, 2130968666, 2130969002, 2130969369, 2130969567, 2130969575 };
		// Its second entry, 16843126, is the first entry of ATTRS_104, so the same id is at
		// position 1 here and position 0 there.
		ATTRS_121 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969497 };
		ATTRS_122 = new int[] { 16842960, 2130968901 };
		// Repeats ATTRS_8 entry for entry. The two lists are written out separately, so editing
		// one leaves the other as it was.
		ATTRS_123 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		ATTRS_124 = new int[] { 16843161 };
		ATTRS_125 = new int[] { 2130968962 };
		ATTRS_126 = new int[] { 16843044, 16843045, 16843074, 2130969589, 2130969612, 2130969658, 2130969659, 2130969661, 2130969779, 2130969780, 2130969781, 2130969823, 2130969833, 2130969834 };
		ATTRS_127 = new int[] { 2130969848 };
		ATTRS_128 = new int[] { 16842754, 16842994, 16843087 };
		ATTRS_129 = new int[] { 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969685, 2130969686, 2130969688, 2130969689, 2130969690 };
		ATTRS_130 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969101, 2130969110, 2130969696, 2130969751 };
		ATTRS_131 = new int[] { 2130969746 };
		ATTRS_132 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029, 2130969034, 2130969128, 2130969129, 2130969130, 2130969131, 2130969138, 2130969139, 2130969140, 2130969141, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969490, 2130969491, 2130969492, 2130969499, 2130969500, 2130969501, 2130969567, 2130969575, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969653, 2130969654, 2130969655 };
		ATTRS_133 = new int[] { 16842804, 2130969017, 2130969018 };
		ATTRS_134 = new int[] { 16842927, 16843072, 2130968728, 2130968820, 2130968821, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130969314, 2130969316, 2130969370, 2130969378, 2130969444, 2130969445, 2130969497, 2130969648, 2130969650, 2130969651, 2130969795, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969806, 2130969807 };
		ATTRS_135 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665 };
		ATTRS_136 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969835 };
		ATTRS_137 = new int[] { 16842960, 2130968655, 2130968897, 2130968898, 2130968997, 2130969221, 2130969430, 2130969482, 2130969620, 2130969836, 2130969838 };
		ATTRS_138 = new int[] { 2130968901, 2130969534, 2130969535, 2130969536, 2130969537 };
		ATTRS_139 = new int[] { 16842752, 16842970, 2130969468, 2130969471, 2130969761 };
		ATTRS_140 = new int[] { 16842964, 2130968665, 2130968666 };
		// One entry, 16842948, the same id that opens ATTRS_38, ATTRS_39, ATTRS_41, ATTRS_66 and
		// ATTRS_110.
		ATTRS_141 = new int[] { 16842948 };
		// Last statement of the initializer. Once it completes, all 430 fields are set and the
		// class counts as initialized, so later reads of any field do not run this block again.
		ATTRS_142 = new int[] { 16842960, 16842994, 16842995 };
	}
}
