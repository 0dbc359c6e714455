/*
 * Serializable value holding a place name and its latitude and longitude, set once in the
 * constructor and read through getters.
 */
package com.alviRel.haystack.data;

import java.io.Serializable;

public class Address implements Serializable {
  private static final long serialVersionUID = 1L;

  private String name;
  private double latitude;
  private double longitude;

  public Address(String name, double latitude, double longitude) {
    this.name = name;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public String getName() {
    return name;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
