/*
 * Holds a Model.Members with its Model and returns Model.Members.loadAll for that pair on each
 * invoke, so loading waits until called.
 */
package bind;

import functions.Function0;

class AllMembersSupplier implements Function0 {

    private final Model.Members members;

    private final Model model;

    public AllMembersSupplier(Model.Members members, Model model) {
        this.members = members;
        this.model = model;
    }

    @Override
    public Object invoke() {
        return Model.Members.loadAll(members, model);
    }

}
