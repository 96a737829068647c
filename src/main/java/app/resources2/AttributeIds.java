/*
 * Holds one int constant per attribute, each looked up by name; all values are distinct and share
 * the same top 16 bits. Because each field is a static final int set from a literal, it is a
 * compile-time constant that Java inlines into the code that reads it, so changing a value means
 * recompiling every caller.
 */
package app.resources2;

/** Application attrs. */
public abstract class AttributeIds {

  /**
   * Declaration order does not follow numeric order (this value is larger than the next one), so
   * code must pick a constant by its name, never by its position.
   */
  public static final int attrIdA = 0x7f0403b4;

  /**
   * The class is abstract and has no instance members, so it cannot be instantiated directly; it
   * only groups these constants.
   */
  public static final int abstractAttrId = 0x7f040085;

  public static final int attrIdB = 0x7f040406;

  public static final int breakAttrId = 0x7f040340;

  public static final int attrIdC = 0x7f04041d;

  public static final int caseAttrId = 0x7f040117;

  public static final int catchAttrId = 0x7f0402f3;

  public static final int classAttrId = 0x7f040104;

  public static final int constAttrId = 0x7f04025a;

  public static final int continueAttrId = 0x7f04033f;

  public static final int attrIdD = 0x7f04041e;

  public static final int defaultAttrId = 0x7f040105;

  public static final int attrIdE = 0x7f040420;

  public static final int elseAttrId = 0x7f04025b;

  public static final int extendsAttrId = 0x7f040345;

  public static final int attrIdF = 0x7f040421;

  public static final int finalAttrId = 0x7f0401a9;

  public static final int finallyAttrId = 0x7f04003d;

  public static final int forAttrId = 0x7f040308;

  public static final int attrIdG = 0x7f040422;

  public static final int gotoAttrId = 0x7f040107;

  public static final int attrIdH = 0x7f040423;

  /**
   * Any new constant must take a value unused by every other field here, since the values are told
   * apart by number alone.
   */
  public static final int attrIdI = 0x7f040478;

  public static final int implementsAttrId = 0x7f04033b;

  public static final int importAttrId = 0x7f040347;

  public static final int instanceofAttrId = 0x7f04012e;

  public static final int interfaceAttrId = 0x7f0402f2;

  public static final int attrIdJ = 0x7f040496;

  public static final int attrIdK = 0x7f0404a1;

  public static final int attrIdL = 0x7f0404d5;

  public static final int nativeAttrId = 0x7f04034d;

  public static final int newAttrId = 0x7f040314;

  public static final int packageAttrId = 0x7f04033d;

  public static final int privateAttrId = 0x7f040346;

  public static final int protectedAttrId = 0x7f04033a;

  public static final int publicAttrId = 0x7f0401f6;

  public static final int returnAttrId = 0x7f0400be;

  public static final int staticAttrId = 0x7f040127;

  public static final int strictfpAttrId = 0x7f0401ad;

  public static final int superAttrId = 0x7f0400dc;

  public static final int switchAttrId = 0x7f040341;

  public static final int synchronizedAttrId = 0x7f040300;

  public static final int thisAttrId = 0x7f0401ac;

  public static final int throwAttrId = 0x7f040337;

  public static final int throwsAttrId = 0x7f040120;

  public static final int transientAttrId = 0x7f04036c;

  public static final int tryAttrId = 0x7f040349;

  public static final int volatileAttrId = 0x7f040047;

  /**
   * Constants also sit close together in number, such as the one above and thisAttrId, which
   * differ by one.
   */
  public static final int whileAttrId = 0x7f0401ab;
}
