// Stand-in for ConvenientBanner's CBViewHolderCreator (library not served): makes a new Holder for
// each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
