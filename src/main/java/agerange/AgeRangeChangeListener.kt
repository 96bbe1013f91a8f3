package agerange

/** Told the age range an AgeSeekBar was set to. */
interface AgeRangeChangeListener {
    fun onSelect(min: Int, max: Int)
}
