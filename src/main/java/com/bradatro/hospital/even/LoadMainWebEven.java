/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.bradatro.hospital.even;

public class LoadMainWebEven {
}
