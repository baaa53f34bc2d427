package com.tortevex.didebanhashtom.LawCalculateFragment;

/**
 * The lawyer's fee by the tariff, the same bands TambrMaliati uses for its "حق الوکاله وکلا ( طبق تعرفه )" line:
 * 8% up to 500,000,000, then 7% up to 2,000,000,000, 5% up to 10,000,000,000, 4% up to 30,000,000,000 and 3%
 * above, each band's rate on the part above its lower bound plus the full charge of the bands below.
 */
public class HagholvekaleCalculate {

    /**
     * Nothing guards negative input; a negative price yields a negative fee.
     */
    public double Calculate(double price) {
        if (price <= 500000000) {
            return price * 0.08;
        } else if (price <= 2000000000) {
            // 40,000,000 is the full 8% band; 1,000,000,000 gives 500,000,000 × 0.07 + 40,000,000
            // = 75,000,000.
            return (price - 500000000) * 0.07 + 40000000;
        } else if (price <= 10000000000d) {
            return (price - 2000000000) * 0.05 + 145000000;
        } else if (price <= 30000000000d) {
            return (price - 10000000000d) * 0.04 + 545000000;
        } else {
            return (price - 30000000000d) * 0.03 + 1345000000;
        }
    }
}
