package unnamed

/**
 * Declared as a fun interface so a lambda can be passed where a FloatListener is expected.
 */
fun interface FloatListener {

    /**
     * Receives a float progress value.
     */
    fun onProgress(progress: Float)

}
