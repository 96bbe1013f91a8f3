/*
 * Makes repository.PremiumRepository usable from app.premium under the same simple name.
 */
package app.premium

typealias PremiumRepository = repository.PremiumRepository
