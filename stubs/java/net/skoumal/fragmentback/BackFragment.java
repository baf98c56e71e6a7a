// Stand-in for net.skoumal:fragment-back (not served): the interface a fragment implements to be
// asked about back presses.
package net.skoumal.fragmentback;

public interface BackFragment {

    boolean onBackPressed();

    int getBackPriority();
}
