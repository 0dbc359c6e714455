package app.model;

/**
 * Codes are not contiguous: 6 has no constant.
 */
public enum ActionType {
  ScanningNonGobeepitQr(1),
  FilteringByCategory(2),
  ViewingItemDetails(3),
  ClickingOnActionItem(4),
  Sharing(5),
  Invite(7);

  private int code;

  ActionType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public static ActionType fromCode(int code) {
    switch (code) {
      case 1:
        return ScanningNonGobeepitQr;
      case 2:
        return FilteringByCategory;
      case 3:
        return ViewingItemDetails;
      case 4:
        return ClickingOnActionItem;
      case 5:
        return Sharing;
      case 7:
        return Invite;
      default:
        // Any code without a constant, 6 included, gives null, so callers must handle it.
        return null;
    }
  }
}
