package unnamed

object LocaleObjects {

    /**
     * A locale for the BCP 47 tag, parsed when first read.
     */
    @JvmStatic
    fun fromTag(tag: String): IcuLocale = IcuLocale(tag)
}
