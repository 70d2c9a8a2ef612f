/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyritra.client;

public final class ResourceStub {
}
