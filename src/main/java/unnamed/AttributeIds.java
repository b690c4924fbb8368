/*
 * Fixed tables of integer attribute ids, grouped by the view aspect each name refers to. The
 * arrays are only declared here and are never read within this class. Some ids appear in more than
 * one table.
 */
package unnamed;

public abstract class AttributeIds {

  public static final int[] attrsFrame = {
    16843173,
    16843551,
    16844359,
    2130968629,
    2130969323};

  public static final int[] attrsLabel = {
      2130969187,
      2130969188,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
  };

  public static final int[] attrsText = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969185,
      2130969195,
      2130969196,
      2130969197,
      2130970080,
  };

  /**
   * All three ids here also appear in attrsLabel.
   */
  public static final int[] attrsIcon = {
      2130969193,
      2130969194,
      2130969196,
  };

  public static final int[] attrsPadding = {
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

  /**
   * The first id here is also the first entry of attrsFrame.
   */
  public static final int[] attrsSize = {
      16843173,
      16844052,
  };

}
