/*
 * Wraps a script identifier string, and the constructor throws NullPointerException if it is null.
 */
package org.openqa.selenium.devtools.v110.page.model;

import java.util.Objects;

public class ScriptIdentifier {

  private final String identifier;

  public ScriptIdentifier(String identifier) {
    Objects.requireNonNull(identifier, "Missing value for ScriptIdentifier");
    this.identifier = identifier;
  }

  /**
   * Returns the raw string without quotes, the same as toString.
   */
  public String toJson() {
    return identifier.toString();
  }

  @Override
  public String toString() {
    return identifier.toString();
  }
}
