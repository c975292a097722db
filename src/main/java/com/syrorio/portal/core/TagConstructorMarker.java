/*
 * Keeps a reference to the EboPortalComponentTag given at construction and runs an initialize step
 * that does nothing with it.
 */
package com.syrorio.portal.core;

class TagConstructorMarker {
    @SuppressWarnings("unused")
    private final EboPortalComponentTag
        outer;
  
    TagConstructorMarker(EboPortalComponentTag outer) {
        this.outer = outer;
        initialize(outer);
    }
  
    private final void initialize(EboPortalComponentTag c) {
    }
  }
