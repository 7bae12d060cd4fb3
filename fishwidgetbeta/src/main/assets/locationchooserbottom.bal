[
{"type": "Button", "name": "close", "left": 5, "top": 2, "width": 310, "height": 45, "text": "Close"}
]
