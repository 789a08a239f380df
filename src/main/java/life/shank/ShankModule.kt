package life.shank

/** Marks an object that declares providers. */
interface ShankModule
