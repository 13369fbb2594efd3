package unnamed

/**
 * Conversion failures are reported as any other failure.
 */
typealias ConversionFailures = Failures
