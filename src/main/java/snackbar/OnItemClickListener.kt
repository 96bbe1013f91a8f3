package snackbar

/** The error snackbar's row listener, declared in errorclick. */
typealias OnItemClickListener = errorclick.OnItemClickListener
