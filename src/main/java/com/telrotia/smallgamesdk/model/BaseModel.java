/*
 * Common Serializable base of the server's JSON models.
 */
package com.telrotia.smallgamesdk.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
