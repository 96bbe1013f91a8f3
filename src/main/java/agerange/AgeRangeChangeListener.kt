package agerange

/** The same listener as AgeSeekBar's: told the age range it was set to. */
typealias AgeRangeChangeListener = ageselection.AgeRangeChangeListener
