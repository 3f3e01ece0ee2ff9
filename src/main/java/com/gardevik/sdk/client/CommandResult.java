package com.gardevik.sdk.client;

/**
 * The script call that answers a URL command: functionName(arguments). A null function name means
 * the command needs no answer.
 */
public final class CommandResult {
    final String functionName;
    final String arguments;

    public CommandResult(String functionName, String arguments) {
        this.functionName = functionName;
        this.arguments = arguments;
    }

    final boolean isNoOp() {
        return this.functionName == null;
    }
}
