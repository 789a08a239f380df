/*
 * Supplies a new CatalogOpener on every invoke, so each call returns a separate instance.
 */
package io.privonor.core.net

internal object ObjectFactory : () -> CatalogOpener {

    override fun invoke(): CatalogOpener = CatalogOpener()

}
