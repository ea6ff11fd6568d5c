package dradelia.entity.problemelement.entities;

/**
 * An element of the problem: its short name and the position the user gave it (its user order).
 */
public class ProblemElement {
  private final String shortName;
  private final int userOrder;

  public ProblemElement(String shortName, int userOrder) {
    this.shortName = shortName;
    this.userOrder = userOrder;
  }

  public String getShortName() {
    return shortName;
  }

  public int getUserOrder() {
    return userOrder;
  }
}
