// Stand-in for a Vault economy provider: balances by name; a withdrawal of more than the balance fails.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

public class VaultEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	void setBalance(String playerName, double balance) {
		balances.put(playerName, balance);
	}

	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		double balance = getBalance(playerName);
		if (amount > balance) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
		}
		setBalance(playerName, balance - amount);
		return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
	}

	@Override
	public EconomyResponse depositPlayer(String playerName, double amount) {
		setBalance(playerName, getBalance(playerName) + amount);
		return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
	}
}
