package mvp;

import java.util.HashMap;

/** Holds a presenter's saved state across fragment recreation. */
public class Bundle2 {
  /** Must stay a HashMap, since it is stored directly as a Bundle Serializable. */
  HashMap<String, Object> values = new HashMap<>();
}
