package ageselection

/**
 * Receives the age range chosen on an AgeSeekBar once a thumb is let go.
 */
interface AgeRangeChangeListener {
    fun onSelect(min: Int, max: Int)
}
