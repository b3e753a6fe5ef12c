package com.zaltatia.student;

/**
 * Wrapper class for application resources.
 */
public final class R {
}
