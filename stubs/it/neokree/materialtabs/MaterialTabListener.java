// Stand-in for it.neokree.materialtabs (the MaterialTabs library), which the registry does not serve: the listener
// a MaterialTab reports its taps to.
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
