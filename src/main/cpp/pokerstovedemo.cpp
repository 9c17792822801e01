// The native library pokerstovedemo: the JNI functions that NativePokerStoveLibrary declares,
// over the pokerstove equity engine. It keeps the reports of the last evaluation.
#include <jni.h>

#include <stdio.h>
#include <string>
#include <vector>

#include "pokerstove/pokerstove.h"

using namespace pokerstove;

static std::string detailed;
static std::string terse;

static std::string toString(JNIEnv* env, jstring text) {
	const char* chars = env->GetStringUTFChars(text, NULL);
	std::string result(chars);
	env->ReleaseStringUTFChars(text, chars);
	return result;
}

static std::string format(const char* pattern, double number) {
	char buffer[32];
	snprintf(buffer, sizeof buffer, pattern, number);
	return buffer;
}

// A board is 0 to 5 distinct cards.
static bool parseBoard(const std::string& text, CardSet& cards) {
	return text.size() <= 10 && parseCards(text, cards);
}

// One line per hand, "Hand N wled: equity ...", the equity a fraction from 0 to 1 as the fourth
// field, which NativePokerStoveLibrary reads; no such line when no deal is possible.
static std::string evaluateBoard(const std::string& dist0, const std::string& dist1,
		const std::string& boardText) {
	std::string dists[2] = {dist0, dist1};
	std::string where = boardText.empty() ? "preflop" : "on " + boardText;
	std::string header = dist0 + " vs " + dist1 + " " + where + ": ";
	std::vector<CardSet> hands[2];
	CardSet board;
	if (!parseDistribution(dist0, hands[0]) || !parseDistribution(dist1, hands[1])
			|| !parseBoard(boardText, board)) {
		detailed = header + "input not recognized\n";
		terse = "";
		return detailed;
	}
	ShowdownCounts counts = enumerateShowdowns(hands[0], hands[1], board);
	detailed = header + std::to_string(counts.showdowns) + " showdowns\n";
	if (counts.showdowns == 0) {
		detailed += "no deal possible\n";
		terse = header + "no deal possible";
		return detailed;
	}
	terse = "";
	for (int i = 0; i < 2; i++) {
		double equity = (counts.wins[i] + counts.ties / 2.0) / counts.showdowns;
		detailed += "Hand " + std::to_string(i) + " wled: " + format("%.4f", equity)
				+ " wins " + std::to_string(counts.wins[i]) + " ties " + std::to_string(counts.ties)
				+ " { " + dists[i] + " }\n";
		terse += dists[i] + " " + format("%.1f%%", 100 * equity) + (i == 0 ? " vs " : " ");
	}
	terse += where;
	return detailed;
}

extern "C" {

JNIEXPORT jstring JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_evaluate(
		JNIEnv* env, jclass, jstring dist0, jstring dist1) {
	return env->NewStringUTF(evaluateBoard(toString(env, dist0), toString(env, dist1), "").c_str());
}

JNIEXPORT jstring JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_evaluateBoard(
		JNIEnv* env, jclass, jstring dist0, jstring dist1, jstring board) {
	return env->NewStringUTF(evaluateBoard(toString(env, dist0), toString(env, dist1),
			toString(env, board)).c_str());
}

JNIEXPORT jboolean JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_validateHandInput(
		JNIEnv* env, jclass, jstring game, jstring input) {
	std::vector<CardSet> hands;
	return toString(env, game) == "holdem" && parseDistribution(toString(env, input), hands);
}

JNIEXPORT jboolean JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_validateBoardInput(
		JNIEnv* env, jclass, jstring input) {
	CardSet cards;
	return parseBoard(toString(env, input), cards);
}

JNIEXPORT jstring JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_terseReport(
		JNIEnv* env, jclass) {
	return env->NewStringUTF(terse.c_str());
}

JNIEXPORT jstring JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_detailedReport(
		JNIEnv* env, jclass) {
	return env->NewStringUTF(detailed.c_str());
}

JNIEXPORT void JNICALL Java_com_dalroza_pokerstove_pokerstove_NativePokerStoveLibrary_clear(
		JNIEnv*, jclass) {
	detailed.clear();
	terse.clear();
}

}
